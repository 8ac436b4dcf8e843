// Stand-in for Minecraft's Pig (host not available here): an animal with 10 health that drops 1-3 porkchops.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level, 10.0);
    }

    @Override
    protected void dropItems(List<ItemStack> drops) {
        // Ignores fire and looting, unlike Minecraft.
        drops.add(new ItemStack(Items.f_42485_, 1 + random.m_188503_(3)));
        super.dropItems(drops);
    }
}
