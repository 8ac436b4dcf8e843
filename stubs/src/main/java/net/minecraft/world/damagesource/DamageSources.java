// Stand-in for Minecraft's DamageSources (host not available here): makes the damage sources of a level's registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess access) {
        this.types = access.m_175515_(Registries.f_268580_);
    }

    /**
     * Builds a new source on each call, where the real class reuses the one built in its
     * constructor for each source without an entity.
     */
    private DamageSource source(String id, LivingEntity entity) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.parse(id));
        return new DamageSource(types.m_246971_(key), entity);
    }

    public DamageSource m_269264_() {
        return source("generic", null);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return source("mob_attack", mob);
    }

    public DamageSource m_269549_() {
        return source("on_fire", null);
    }

    public DamageSource fall() {
        return source("fall", null);
    }

    public DamageSource genericKill() {
        return source("generic_kill", null);
    }
}
