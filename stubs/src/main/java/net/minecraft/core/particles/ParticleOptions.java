// Stand-in for Minecraft's ParticleOptions (host not available here): a particle kind; particles are not shown.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
