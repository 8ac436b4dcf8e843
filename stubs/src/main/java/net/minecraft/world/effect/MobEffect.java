// Stand-in for Minecraft's MobEffect (host not available here): a status effect kind named by id.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final ResourceLocation location;

    public MobEffect(ResourceLocation location) {
        this.location = location;
    }
}
