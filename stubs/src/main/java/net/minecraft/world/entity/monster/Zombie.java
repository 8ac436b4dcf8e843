// Stand-in for Minecraft's Zombie (host not available here): 20 health, drops 0-2 rotten flesh.
package net.minecraft.world.entity.monster;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level, 20.0);
    }

    @Override
    protected void dropItems(List<ItemStack> drops) {
        // Fixed 0-2 flesh; Minecraft's loot table lets looting add more.
        int flesh = random.m_188503_(3);
        if (flesh > 0) drops.add(new ItemStack(Items.f_42583_, flesh));
        super.dropItems(drops);
    }
}
