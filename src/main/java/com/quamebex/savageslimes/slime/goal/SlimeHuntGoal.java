package com.quamebex.savageslimes.slime.goal;

import com.quamebex.savageslimes.config.SlimeConfig;
import com.quamebex.savageslimes.slime.GlideMoveControl;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.pathfinder.Path;

/**
 * Chases the combat target. On the ground it follows the pathfinder, re-pathing
 * periodically rather than every tick; otherwise it steers directly.
 */
public class SlimeHuntGoal extends Goal {
    private static final int REPATH_INTERVAL = 10; // ticks between navigation refreshes

    private final Slime slime;
    private int repathTimer;
    private boolean pathing;

    public SlimeHuntGoal(Slime slime) {
        this.slime = slime;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private GlideMoveControl control() {
        // The start and continue checks require this type, so the cast matches while the goal
        // runs.
        return (GlideMoveControl) slime.m_21566_();
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = slime.m_5448_();
        return target != null && target.m_6084_() && slime.m_21566_() instanceof GlideMoveControl;
    }

    @Override
    public boolean m_8045_() {
        // Same conditions as starting, so the goal ends once the target is gone or dead.
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        // A zero timer makes the first ground tick path immediately.
        repathTimer = 0;
        pathing = false;
    }

    @Override
    public void m_8041_() {
        slime.m_21573_().m_26573_();
        pathing = false;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = slime.m_5448_();
        if (target == null) return;
        double speed = SlimeConfig.HUNT_SPEED_MULTIPLIER.get();
        GlideMoveControl control = control();
        PathNavigation nav = slime.m_21573_();

        // The slime's own Y is passed as the target height so it keeps to the ceiling.
        if (control.isOnCeiling()) {
            // On the ceiling: stay at this height and crawl toward the point above the target
            nav.m_26573_();
            pathing = false;
            slime.m_21566_().m_6849_(target.m_20185_(), slime.m_20186_(), target.m_20189_(), speed);
        } else if (!slime.m_20096_() || control.isOnWall()) {
            // Airborne or on a wall: steer directly
            nav.m_26573_();
            pathing = false;
            slime.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
        } else {
            // The path is refreshed every REPATH_INTERVAL ticks, not on every tick.
            if (--repathTimer <= 0) {
                repathTimer = REPATH_INTERVAL;
                Path path = nav.m_6570_(target, 0);
                // Pathing stays true only when a path came back and was accepted; otherwise
                // navigation stops and direct steering takes over.
                pathing = path != null && path.m_77403_() && nav.m_26536_(path, speed);
                if (!pathing) nav.m_26573_();
            }
            // Walk the path; if there is none or it's finished, steer directly
            if (!pathing || nav.m_26571_()) {
                // This also covers the ticks between refreshes once the path has finished.
                slime.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
            }
        }

        slime.m_21563_().m_24960_(target, 30.0F, 30.0F);
    }
}
