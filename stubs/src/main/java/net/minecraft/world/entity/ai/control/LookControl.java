// Stand-in for Minecraft's LookControl (host not available here): turns the mob's head toward an entity.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        double dx = entity.m_20185_() - mob.m_20185_();
        double dz = entity.m_20189_() - mob.m_20189_();
        mob.f_20885_ = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
    }

    public void tick() {
    }
}
