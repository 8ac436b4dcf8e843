// Stand-in for Minecraft's DamageTypeTags (host not available here): the damage type tags, with their built-in members.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268745_ = new TagKey<>(Registries.f_268580_, ResourceLocation.parse("is_fire"));

    /**
     * Only three members here; Minecraft's is_fire tag also holds hot_floor and the fireball
     * damage types.
     */
    private static final Map<TagKey<DamageType>, Set<String>> MEMBERS =
            Map.of(f_268745_, Set.of("minecraft:in_fire", "minecraft:on_fire", "minecraft:lava"));

    private DamageTypeTags() {}

    public static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return MEMBERS.getOrDefault(tag, Set.of()).contains(type.location().toString());
    }
}
