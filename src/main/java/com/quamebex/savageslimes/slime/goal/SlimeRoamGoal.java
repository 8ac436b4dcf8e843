package com.quamebex.savageslimes.slime.goal;

import com.quamebex.savageslimes.config.SlimeConfig;
import com.quamebex.savageslimes.slime.GlideMoveControl;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Idle roaming: wanders on the ground, climbs walls up to a ceiling, and patrols
 * across the ceiling while clinging to it.
 */
public class SlimeRoamGoal extends Goal {
    /** Maximum number of blocks scanned upward for a ceiling. */
    private static final int MAX_CEILING_SCAN = 12;
    /** How far out to search for a wall to climb. */
    private static final int MAX_WALL_SCAN = 6;

    /**
     * NONE fails the continue check, so setting it ends the goal.
     */
    private enum Plan { NONE, WANDER, CLIMB, PATROL }

    private final Slime slime;
    private Plan plan = Plan.NONE;
    private Vec3 destination = Vec3.f_82478_;
    private boolean descending;
    private int timer;

    /** Ceiling-patrol state: idle pause between moves, how long we've been off any ceiling, recent progress. */
    private int idleTicks;
    private int lostCeilingTicks;
    private Vec3 lastProgressPos = Vec3.f_82478_;
    private int stuckTicks;

    public SlimeRoamGoal(Slime slime) {
        this.slime = slime;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private GlideMoveControl control() {
        return slime.m_21566_() instanceof GlideMoveControl c ? c : null;
    }

    @Override
    public boolean m_8036_() {
        GlideMoveControl c = control();
        // Roaming never starts while a target is set or mid-drop.
        if (c == null || slime.m_5448_() != null || c.isDropping()) return false;
        // Always act while clinging; on the ground only occasionally
        return c.isOnCeiling() || c.isOnWall() || slime.m_217043_().m_188503_(60) == 0;
    }

    @Override
    public boolean m_8045_() {
        GlideMoveControl c = control();
        // Tick handlers end the goal by setting the plan to NONE.
        return c != null && slime.m_5448_() == null && plan != Plan.NONE && !c.isDropping();
    }

    @Override
    public void m_8056_() {
        timer = 0;
        stuckTicks = 0;
        lastProgressPos = slime.m_20182_();
        GlideMoveControl c = control();
        RandomSource random = slime.m_217043_();
        // The start check already confirmed the control type, so no null check is needed here.
        if (c.isOnCeiling()) {
            // Already on a ceiling — patrol across it
            startPatrol();
        } else if (c.isOnWall()) {
            startClimbOrDescend();
        } else if (random.m_188500_() < SlimeConfig.CEILING_LURK_CHANCE.get() && startClimbToCeiling()) {
            // Unlike startClimbOrDescend, startClimbToCeiling does not set the plan, so it is set
            // here only when a site was found.
            plan = Plan.CLIMB;
        } else {
            startWander();
        }
    }

    @Override
    public void m_8041_() {
        plan = Plan.NONE;
        slime.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        GlideMoveControl c = control();
        if (c == null) {
            plan = Plan.NONE;
            return;
        }
        timer++;
        switch (plan) {
            case WANDER -> {
                // Wandering ends when navigation finishes or after 200 ticks.
                if (slime.m_21573_().m_26571_() || timer > 200) plan = Plan.NONE;
            }
            case CLIMB -> tickClimb(c);
            case PATROL -> tickPatrol(c);
            case NONE -> { }
        }
    }

    // ---- wander ----------------------------------------------------------------------

    private void startWander() {
        RandomSource random = slime.m_217043_();
        PathNavigation nav = slime.m_21573_();
        // Each horizontal offset ranges from -6 to 6 blocks.
        BlockPos dest = BlockPos.m_274561_(
                slime.m_20185_() + random.m_188503_(13) - 6,
                slime.m_20186_(),
                slime.m_20189_() + random.m_188503_(13) - 6);
        Path path = nav.m_7864_(dest, 0);
        // If no path is accepted the plan is NONE and the goal ends at the next continue check.
        plan = (path != null && path.m_77403_() && nav.m_26536_(path, 0.8)) ? Plan.WANDER : Plan.NONE;
    }

    // ---- wall climbing to the ceiling ------------------------------------------------

    private void startClimbOrDescend() {
        double ceilingFeetY = findCeilingFeetY(slime.m_20185_(), slime.m_20189_());
        // Without a ceiling within the scan the slime descends toward a point 24 blocks down and
        // stops on reaching the ground.
        descending = Double.isNaN(ceilingFeetY);
        destination = new Vec3(slime.m_20185_(), descending ? slime.m_20186_() - 24 : ceilingFeetY, slime.m_20189_());
        plan = Plan.CLIMB;
    }

    private boolean startClimbToCeiling() {
        Vec3 site = findClimbSite();
        if (site == null) return false;
        descending = false;
        destination = site;
        return true;
    }

    private void tickClimb(GlideMoveControl c) {
        // A climbing slime switches to patrol once it reaches the ceiling; a descending one
        // ignores ceiling contact.
        if (c.isOnCeiling() && !descending) {
            startPatrol();
            return;
        }
        if (descending && slime.m_20096_()) {
            plan = Plan.NONE;
            return;
        }
        slime.m_21566_().m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, 1.0D);

        // Give up on climbs that take too long or stall
        if (timer > 600 || trackStuck(80)) plan = Plan.NONE;
    }

    // ---- ceiling patrol ---------------------------------------------------------------

    private void startPatrol() {
        plan = Plan.PATROL;
        descending = false;
        // Start with a pause before the first move
        idleTicks = 20 + slime.m_217043_().m_188503_(100);
        // The first pause lasts 20 to 119 ticks.
        lostCeilingTicks = 0;
        pickPatrolPoint();
        stuckTicks = 0;
        lastProgressPos = slime.m_20182_();
    }

    /** Random point 3-7 blocks away at the slime's current height. */
    private void pickPatrolPoint() {
        RandomSource random = slime.m_217043_();
        double angle = random.m_188500_() * Math.PI * 2;
        // The distance ranges from 3 to 7 blocks.
        double distance = 3.0 + random.m_188500_() * 4.0;
        destination = new Vec3(
                slime.m_20185_() + Math.cos(angle) * distance,
                slime.m_20186_(),
                slime.m_20189_() + Math.sin(angle) * distance);
        stuckTicks = 0;
        lastProgressPos = slime.m_20182_();
    }

    private void tickPatrol(GlideMoveControl c) {
        // End the patrol once the slime has been off the ceiling for more than 10 ticks
        lostCeilingTicks = c.isOnCeiling() ? 0 : lostCeilingTicks + 1;
        // Brief losses of the ceiling, up to 10 ticks, are tolerated.
        if (lostCeilingTicks > 10) {
            plan = Plan.NONE;
            return;
        }
        // Pause between moves
        if (idleTicks > 0) {
            idleTicks--;
            return;
        }
        double dx = destination.f_82479_ - slime.m_20185_();
        double dz = destination.f_82481_ - slime.m_20189_();
        // Arrival means within 0.5 blocks horizontally (0.25 squared); height is ignored.
        if (dx * dx + dz * dz < 0.25 || trackStuck(20)) {
            // Arrived or wedged: pause again, then pick a new point
            idleTicks = 40 + slime.m_217043_().m_188503_(160);
            // Later pauses last 40 to 199 ticks.
            pickPatrolPoint();
            return;
        }
        // The current Y is kept so the slime moves along the ceiling.
        slime.m_21566_().m_6849_(destination.f_82479_, slime.m_20186_(), destination.f_82481_, 0.7D);
    }

    /**
     * Records movement since the last call; true once more than {@code limit} consecutive calls
     * passed without moving more than 0.5 blocks from the last recorded position.
     */
    private boolean trackStuck(int limit) {
        // 0.25 is the squared distance, so movement counts as progress beyond 0.5 blocks.
        if (slime.m_20182_().m_82557_(lastProgressPos) > 0.25) {
            lastProgressPos = slime.m_20182_();
            stuckTicks = 0;
            return false;
        }
        // This counts calls, not elapsed time; it only ticks while the caller keeps calling it.
        return ++stuckTicks > limit;
    }

    // ---- ceiling measurement ----------------------------------------------------------

    /** Probes straight up from just above the slime's top; NaN means no ceiling within range. */
    private double findCeilingFeetY(double x, double z) {
        Level level = slime.m_9236_();
        BlockPos top = BlockPos.m_274561_(x, slime.m_20186_() + slime.m_20206_() + 0.1, z);
        for (int i = 0; i < MAX_CEILING_SCAN; i++) {
            BlockPos pos = top.m_6630_(i);
            // Returns a feet Y that leaves the slime's top 0.01 below the ceiling block; a block
            // at 70 with height 1.02 gives 68.97.
            if (isSolid(level, pos)) return pos.m_123342_() - slime.m_20206_() - 0.01;
        }
        return Double.NaN;
    }

    /** A nearby wall with a high enough ceiling in front of it, as the slime's target feet position. */
    private Vec3 findClimbSite() {
        Level level = slime.m_9236_();
        BlockPos base = BlockPos.m_274561_(slime.m_20185_(), slime.m_20186_() + 0.5, slime.m_20189_());
        RandomSource random = slime.m_217043_();
        // The random start rotates which direction is tried first; each of the four is visited
        // once.
        int offset = random.m_188503_(4);
        for (int k = 0; k < 4; k++) {
            Direction dir = Direction.m_122407_((offset + k) % 4);
            for (int i = 1; i <= MAX_WALL_SCAN; i++) {
                BlockPos wall = base.m_5484_(dir, i);
                // Open space: keep scanning outward.
                if (!isSolid(level, wall)) continue;
                // The column in front of the wall face
                BlockPos front = wall.m_121945_(dir.m_122424_());
                // The wall itself must stay solid up to the ceiling; the scan stops where the wall
                // ends.
                for (int j = 1; j <= MAX_CEILING_SCAN && isSolid(level, wall.m_6630_(j)); j++) {
                    // First solid block above the front column is the ceiling; it must be at least 3 up
                    if (isSolid(level, front.m_6630_(j))) {
                        // The ceiling must be at least 3 blocks above the base.
                        if (j >= 3) {
                            return new Vec3(wall.m_123341_() + 0.5,
                                    front.m_123342_() + j - slime.m_20206_() - 0.01, wall.m_123343_() + 0.5);
                        }
                        break; // too low — try a wall elsewhere
                    }
                }
                break; // nearest solid block is this wall; it doesn't qualify
            }
        }
        return null;
    }

    private static boolean isSolid(Level level, BlockPos pos) {
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }
}
