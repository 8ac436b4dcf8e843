// Stand-in for Minecraft's MobEffectInstance (host not available here): an active effect with duration and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private final boolean ambient, visible, showIcon;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public int m_19564_() {
        return amplifier;
    }

    public MobEffect getEffect() {
        return effect;
    }

    // counts down one tick; false once the duration has run out
    public boolean tick() {
        if (duration > 0) duration--;
        return duration > 0;
    }
}
