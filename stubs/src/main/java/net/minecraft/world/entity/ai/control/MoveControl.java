// Stand-in for Minecraft's MoveControl (host not available here): holds where the mob wants to go; vanilla walking is not rebuilt.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class MoveControl {
    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }

    protected final Mob mob;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        f_24981_ = Operation.MOVE_TO;
    }

    /** The mob stays where it is. */
    public void m_8126_() {
        f_24981_ = Operation.WAIT;
    }

    /** Turns from toward to by at most maxStep degrees. */
    protected float m_24991_(float from, float to, float maxStep) {
        float step = Math.max(-maxStep, Math.min(Mth.wrapDegrees(to - from), maxStep));
        return from + step;
    }
}
