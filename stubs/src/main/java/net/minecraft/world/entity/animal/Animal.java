// Stand-in for Minecraft's Animal (host not available here): the base of animals.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class Animal extends Mob {
    protected Animal(EntityType<? extends Animal> type, Level level, double maxHealth) {
        super(type, level, maxHealth);
    }
}
