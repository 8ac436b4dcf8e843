// Stand-in for Minecraft's ItemEntity (host not available here): a stack lying in the world, falling with gravity 0.04 and drag 0.98.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        this.item = item;
        m_6034_(x, y, z);
    }

    public ItemStack m_32055_() {
        return item;
    }

    /**
     * No pickup, merging or despawn after 6000 ticks here, unlike Minecraft.
     */
    @Override
    public void tick() {
        super.tick();
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, v.f_82480_ - 0.04, v.f_82481_);
        move(m_20184_());
        v = m_20184_();
        double friction = m_20096_() ? 0.6 * 0.98 : 0.98;
        m_20334_(v.f_82479_ * friction, v.f_82480_ * 0.98, v.f_82481_ * friction);
    }
}
