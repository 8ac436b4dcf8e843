// Stand-in for Minecraft's FloatGoal (host not available here): in water or lava, pushes the mob up.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return mob.m_20069_() || mob.m_20077_();
    }

    @Override
    public void m_8037_() {
        // Steady lift; Minecraft's jumps at random.
        Vec3 v = mob.m_20184_();
        mob.m_20334_(v.f_82479_, v.f_82480_ + 0.04, v.f_82481_);
    }
}
