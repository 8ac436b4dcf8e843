// Stand-in for Minecraft's ParticleTypes (host not available here): the particle kinds the stand-in names.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType f_123753_ = new SimpleParticleType(ResourceLocation.parse("minecraft:item_slime"));
}
