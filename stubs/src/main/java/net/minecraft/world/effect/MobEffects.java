// Stand-in for Minecraft's MobEffects (host not available here): the status effects the stand-in names.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect f_19597_ = new MobEffect(ResourceLocation.parse("minecraft:movement_slowdown"));
}
