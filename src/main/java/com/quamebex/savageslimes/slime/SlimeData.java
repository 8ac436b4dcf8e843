/*
 * Keeps each savage slime's biomass and reproduction cooldown as float and int entries in one
 * named compound inside the entity's persistent data, which tag() fetches or creates before every
 * read and write. Both setters clamp negative values to zero.
 */
package com.quamebex.savageslimes.slime;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.monster.Slime;

/**
 * Savage slime state (biomass, reproduction cooldown) kept in a compound inside the entity's
 * persistent data.
 */
public final class SlimeData
{
    private static final String ROOT = "SavageSlime";
    private static final String BIOMASS = "Biomass";
    private static final String REPRODUCTION_COOLDOWN = "ReproductionCooldown";

    private SlimeData() {}

    private static CompoundTag tag(Slime slime)
    {
        CompoundTag persistent = slime.getPersistentData();
        // A missing root entry, or one of another tag type, is replaced by an empty compound so
        // the value returned below is the stored one.
        if (!persistent.m_128425_(ROOT, Tag.TAG_COMPOUND))
        {
            persistent.m_128365_(ROOT, new CompoundTag());
        }
        return persistent.m_128469_(ROOT);
    }

    public static float getBiomass(Slime slime)
    {
        return tag(slime).m_128457_(BIOMASS);
    }

    public static void setBiomass(Slime slime, float value)
    {
        // Clamping means biomass -2.5 is stored as 0.
        tag(slime).m_128350_(BIOMASS, Math.max(0F, value));
    }

    public static int getReproductionCooldown(Slime slime)
    {
        return tag(slime).m_128451_(REPRODUCTION_COOLDOWN);
    }

    public static void setReproductionCooldown(Slime slime, int ticks)
    {
        tag(slime).m_128405_(REPRODUCTION_COOLDOWN, Math.max(0, ticks));
    }
}
