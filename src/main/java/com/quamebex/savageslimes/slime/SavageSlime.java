package com.quamebex.savageslimes.slime;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;

/**
 * Identification of savage slimes plus stage math.
 */
public final class SavageSlime
{
    private SavageSlime() {}

    /** True only for the vanilla slime entity type. */
    public static boolean is(Entity entity)
    {
        // The instanceof check alone would match Slime subclasses of other entity types; the type
        // comparison narrows it to the slime type itself.
        return entity instanceof Slime && entity.m_6095_() == EntityType.f_20526_;
    }

    /** Growth stages in vanilla size units: 1 (small), 2 (medium), 4 (large). */
    public enum Stage
    {
        SMALL(1), MEDIUM(2), LARGE(4);

        public final int size;

        Stage(int size)
        {
            this.size = size;
        }

        public static Stage of(Slime slime)
        {
            int size = slime.m_33632_();
            // Sizes between stages round down: 3 is MEDIUM, 4 and above is LARGE, and 1 or less is
            // SMALL.
            return size <= 1 ? SMALL : size < 4 ? MEDIUM : LARGE;
        }

        public Stage next()
        {
            // LARGE has no next stage and returns null, so callers must check.
            return this == SMALL ? MEDIUM : this == MEDIUM ? LARGE : null;
        }
    }
}
