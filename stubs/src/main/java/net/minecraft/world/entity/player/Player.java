// Stand-in for Minecraft's Player (host not available here): a survival player with 20 health, or creative or spectator.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final boolean creative;
    private final boolean spectator;

    public Player(Level level, boolean creative, boolean spectator) {
        super(EntityType.PLAYER, level, 20.0);
        this.creative = creative;
        this.spectator = spectator;
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return spectator;
    }

    /** Creative and spectator players take no damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !creative && !spectator && super.m_6469_(source, amount);
    }
}
