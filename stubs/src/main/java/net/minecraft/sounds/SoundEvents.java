// Stand-in for Minecraft's SoundEvents (host not available here): the sounds the stand-in names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Only five sounds exist here, while the real class names many more.
 */
public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11912_ = new SoundEvent(ResourceLocation.parse("minecraft:entity.generic.eat"));
    public static final SoundEvent f_12384_ = new SoundEvent(ResourceLocation.parse("minecraft:entity.slime.attack"));
    public static final SoundEvent f_12387_ = new SoundEvent(ResourceLocation.parse("minecraft:entity.slime.jump"));
    public static final SoundEvent f_12388_ = new SoundEvent(ResourceLocation.parse("minecraft:entity.slime.squish"));
    public static final SoundEvent f_12470_ = new SoundEvent(ResourceLocation.parse("minecraft:entity.slime.squish_small"));
}
