// Stand-in for Minecraft's SimpleParticleType (host not available here): a particle kind named by id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType implements ParticleOptions {
    private final ResourceLocation location;

    public SimpleParticleType(ResourceLocation location) {
        this.location = location;
    }
}
