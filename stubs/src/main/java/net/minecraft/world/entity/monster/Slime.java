// Stand-in for Minecraft's Slime (host not available here): size, box and MAX_HEALTH by size, tiny slimes' drops and the split of a dead slime.
package net.minecraft.world.entity.monster;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Slime extends Mob {
    private int size;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level, 1.0);
        m_7839_(1, true);
    }

    public int m_33632_() {
        return size;
    }

    /** Box 2.04 × 0.255 × size wide and high, MAX_HEALTH base size², full health when resetHealth. */
    public void m_7839_(int size, boolean resetHealth) {
        this.size = Math.max(1, Math.min(size, 127));
        refreshDimensions();
        m_21051_(Attributes.f_22276_).setBaseValue(this.size * this.size);
        if (resetHealth) m_21153_(m_21233_());
    }

    @Override
    protected EntityDimensions getDimensions() {
        return m_6095_().m_20680_().m_20388_(0.255F * size);
    }

    /** A tiny slime drops 0-2 slime balls, a bigger one nothing. */
    @Override
    protected void dropItems(List<ItemStack> drops) {
        super.dropItems(drops);
        int balls = size == 1 ? random.m_188503_(3) : 0;
        if (balls > 0) drops.add(new ItemStack(Items.f_42518_, balls));
    }

    /** A dead slime larger than 1 splits into 2-4 slimes of half its size when it is removed. */
    @Override
    public void remove(RemovalReason reason) {
        if (!m_9236_().f_46443_ && size > 1 && m_21224_()) {
            int half = size / 2;
            int count = 2 + random.m_188503_(3);
            for (int i = 0; i < count; i++) {
                Slime child = (Slime) m_6095_().m_20615_(m_9236_());
                double dx = ((i % 2) - 0.5) * size / 4.0;
                double dz = ((i / 2) - 0.5) * size / 4.0;
                child.m_7839_(half, true);
                if (m_21532_()) child.m_21530_();
                child.m_7678_(m_20185_() + dx, m_20186_() + 0.5, m_20189_() + dz, random.m_188501_() * 360F, 0F);
                m_9236_().m_7967_(child);
            }
        }
        super.remove(reason);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.m_128405_("Size", size);
        super.addAdditionalSaveData(tag);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        m_7839_(tag.m_128451_("Size"), false);
        super.readAdditionalSaveData(tag);
    }
}
