package com.quamebex.savageslimes.slime;

import com.quamebex.savageslimes.config.SlimeConfig;

import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Drives a slime as a ground/wall/ceiling glider for {@link SavageBrain} goals.
 * <ul>
 *   <li><b>GROUND</b> — momentum is steered toward the wanted position; pressing into a wall
 *       gives an upward push so the slime can climb onto it.</li>
 *   <li><b>WALL</b> — flat against a vertical surface: the slime crawls toward the target and
 *       moves up or down toward its height; when idle too long it slowly slides down.</li>
 *   <li><b>CEILING</b> — hanging upside down: sticks with a small upward velocity and
 *       crawls in the plane under the surface.</li>
 * </ul>
 *
 * <p>Movement goals call {@link #setWantedPosition} as with any other move control; there is no
 * pathfinding here, the slime just goes where the goal aims it.
 */
public class GlideMoveControl extends MoveControl
{
    public enum Surface { AIR, GROUND, WALL, CEILING }

    /** Probe inset from the bounding box so we never self-collide with walls we're on. */
    private static final double PROBE_INSET = 0.02;
    private static final double PROBE_REACH = 0.08;
    /**
     * Fraction of the gap to the wanted velocity closed each tick: starting from 0, velocity
     * reaches 0.3 of the wanted value after one tick and 0.51 after two.
     */
    private static final double BLEND = 0.3;
    /** Below this vertical delta we stop biasing altitude and coast. */
    private static final double VERTICAL_TOLERANCE = 0.02;
    /** Ticks of air after losing a surface during which steering still works fully. */
    private static final int AIR_GRACE_TICKS = 6;
    /** Safety timeout for a forced drop in case the ground probe keeps missing. */
    private static final int MAX_DROP_TICKS = 100;

    private final Slime slime;

    private Surface surface = Surface.AIR;
    private int wallMask;          // bit = Direction.get2DDataValue() the slime is flush against
    /**
     * Reset to AIR_GRACE_TICKS on any surface and counted down while in the air.
     */
    private int airGrace;
    /**
     * Consecutive idle ticks on a wall; cleared when moving, or when the surface is not a wall.
     */
    private int idleOnWall;
    private int soundCooldown;

    /**
     * While dropping, surface probing is suspended. landedFromDrop is set only by a grounded end
     * of a drop and is read once through consumeLanding.
     */
    private boolean dropping;
    private int dropTicks;
    private boolean landedFromDrop;
    private int dropCooldown;
    
    public GlideMoveControl(Slime slime)
    {
        super(slime);
        this.slime = slime;
    }

    // ---------------------------------------------------------------------
    // Surface state
    // ---------------------------------------------------------------------

    public Surface surface() { return surface; }

    public boolean isOnCeiling() { return surface == Surface.CEILING; }

    public boolean isOnWall() { return surface == Surface.WALL; }

    public boolean isDropping() { return dropping; }

    public int getDropCooldown() { return dropCooldown; }

    public void setDropCooldown(int cooldown) { this.dropCooldown = cooldown; }

    /** Returns true exactly once after a forced drop ends in a grounded landing. */
    public boolean consumeLanding()
    {
        boolean landed = landedFromDrop;
        landedFromDrop = false;
        return landed;
    }

    /**
     * Forces a free-fall with surface sticking suspended, so the slime visibly drops from a
     * ceiling it has been hanging from. {@link #MAX_DROP_TICKS} is a safety net for when the
     * slime never lands.
     *
     * @param horizontalX initial horizontal X velocity of the drop
     * @param horizontalZ initial horizontal Z velocity of the drop
     */
    public void beginDrop(double horizontalX, double horizontalZ)
    {
        // Surface becomes AIR at once, so isOnCeiling and isOnWall report false before the next
        // tick.
        dropping = true;
        dropTicks = 0;
        landedFromDrop = false;
        surface = Surface.AIR;
        slime.m_20334_(horizontalX, -0.3, horizontalZ);
        slime.f_19812_ = true;
    }

    public void endDrop()
    {
        // Leaves landedFromDrop unset, so a drop ended here never produces a landing slam.
        dropping = false;
    }

    // ---------------------------------------------------------------------
    // Tick
    // ---------------------------------------------------------------------

    @Override
    public void m_8126_()
    {
        // Counts down once per tick and never goes below 0 through this decrement.
        if (dropCooldown > 0) dropCooldown--;

        // Take over movement entirely: clear the vanilla speed inputs and set velocity directly.
        slime.m_7910_(0f);
        slime.m_21564_(0f);
        slime.m_21570_(0f);

        // The switch below reads the surface, and the drop timeout runs inside this call, so it
        // must come first.
        updateSurface();

        // Clinging to any surface resets fall distance.
        if (surface != Surface.AIR)
        {
            slime.f_19789_ = 0f;
        }

        // The operation is set back to WAIT at the end of every tick, so the slime moves only
        // while a goal keeps re-issuing its target.
        boolean moving = this.f_24981_ == Operation.MOVE_TO;
        double wx = f_24975_, wy = f_24976_, wz = f_24977_;
        double dx = 0, dy = 0, dz = 0, distXZ = 0;
        if (moving)
        {
            dx = wx - slime.m_20185_();
            dy = wy - slime.m_20186_();
            dz = wz - slime.m_20189_();
            distXZ = Math.sqrt(dx * dx + dz * dz);
            // Within 0.08 blocks horizontally and 0.02 vertically counts as arrived, so the slime
            // stops instead of jittering around the point.
            if (distXZ < 0.08 && Math.abs(dy) < VERTICAL_TOLERANCE)
            {
                moving = false;
            }
        }

        // Idle ticks use a factor of 1.0, but with no heading the wanted velocity is zero anyway.
        double speed = blocksPerTick() * (moving ? f_24978_ : 1.0);

        // Horizontal intent (unit vector) drives body yaw; the wanted magnitude lets small residuals stop cleanly
        double ux = 0, uz = 0;
        // The 1.0e-4 floor avoids dividing by a near-zero distance; a purely vertical target
        // leaves ux and uz at zero and keeps the yaw.
        if (moving && distXZ > 1.0e-4)
        {
            ux = dx / distXZ;
            uz = dz / distXZ;

            // Turn gradually toward the target, at most 30 degrees per tick.
            float targetYaw = (float) (Mth.m_14136_(dz, dx) * (180.0F / (float) Math.PI)) - 90.0f;
            float yaw = m_24991_(slime.m_146908_(), targetYaw, 30.0f);
            slime.m_146922_(yaw);
            slime.f_20885_ = yaw;
            slime.f_20883_ = yaw;
        }

        // Capped by the remaining distance, so a slime 0.05 blocks short asks for 0.05 rather than
        // full speed and does not overshoot.
        double wantX = ux * Math.min(speed, Math.max(distXZ, 0));
        double wantZ = uz * Math.min(speed, Math.max(distXZ, 0));
        Vec3 v = slime.m_20184_();
        double vx = v.f_82479_;
        double vy = v.f_82480_;
        double vz = v.f_82481_;

        switch (surface)
        {
            case GROUND ->
            {
                if (moving)
                {
                    // Bias momentum toward the waypoint.
                    vx = Mth.m_14139_(BLEND, vx, wantX);
                    vz = Mth.m_14139_(BLEND, vz, wantZ);
                    // Pressed into a wall while heading into it: push upward to start climbing.
                    if (pressingIntoWall(ux, uz))
                    {
                        // Climb speed equals the glide speed. For example, with a config of 2
                        // blocks per second, a medium slime and a modifier of 1, this is 0.1 per
                        // tick.
                        vy = speed;
                    }
                }
            }
            case WALL ->
            {
                if (moving)
                {
                    // Vertical speed follows dy minus 0.03, so a target 1 block up asks for 0.97,
                    // which is then cut to the glide speed.
                    idleOnWall = 0;
                    vx = Mth.m_14139_(BLEND, vx, wantX);
                    vz = Mth.m_14139_(BLEND, vz, wantZ);
                    // Climb or descend toward the target height, capped at the glide speed.
                    vy = Mth.m_14008_(dy - 0.03, -speed, speed);
                }
                else
                {
                    vx = 0;
                    vz = 0;
                    // Hold still on the wall; after 200 idle ticks slowly slide down
                    vy = ++idleOnWall > 200 ? -0.04 : 0.0;
                }
            }
            case CEILING ->
            {
                // Stick with a small upward bias so the slime clings.
                vy = 0.02;
                if (moving)
                {
                    vx = Mth.m_14139_(BLEND, vx, wantX);
                    vz = Mth.m_14139_(BLEND, vz, wantZ);
                }
                else
                {
                    vx = 0;
                    vz = 0;
                }
            }
            case AIR ->
            {
                // Steer in the air only shortly after leaving a surface, or in water/lava so
                // goals can escape fluids; free-fall during a drop is left alone.
                if (moving && !dropping && (airGrace > 0 || slime.m_20069_() || slime.m_20077_()))
                {
                    // In water or lava without grace, the wanted velocity is scaled to 60%.
                    vx = Mth.m_14139_(BLEND, vx, wantX * (airGrace > 0 ? 1.0 : 0.6));
                    vz = Mth.m_14139_(BLEND, vz, wantZ * (airGrace > 0 ? 1.0 : 0.6));
                }
            }
        }

        slime.m_20334_(vx, vy, vz);

        // The cooldown counts down only while moving on a surface; reaching the ceiling zeroes it,
        // so the first move there plays a sound at once.
        if (moving && surface != Surface.AIR && --soundCooldown <= 0)
        {
            soundCooldown = 12 + slime.m_217043_().m_188503_(8);
            slime.m_9236_().m_6263_(null, slime.m_20185_(), slime.m_20186_(), slime.m_20189_(),
                    SoundEvents.f_12470_, SoundSource.HOSTILE,
                    0.25f, 0.8f + slime.m_217043_().m_188501_() * 0.4f);
        }

        f_24981_ = Operation.WAIT;
    }

    /** Speeds scale with size: small = jittery & quick, large = deliberate. */
    private double blocksPerTick()
    {
        // Config is in blocks per second. For example, 2.0 for a small slime gives 2.0 * 1.5 / 20
        // = 0.15 blocks per tick.
        double perSecond = SlimeConfig.GLIDE_SPEED.get();
        perSecond *= switch (SavageSlime.Stage.of(slime))
        {
            case SMALL -> 1.5;
            case MEDIUM -> 1.0;
            case LARGE -> 0.6;
        };
        return perSecond / 20.0;
    }

    private boolean pressingIntoWall(double ux, double uz)
    {
        for (Direction dir : Direction.Plane.HORIZONTAL)
        {
            // A flush side counts only if the heading points into it, meaning the dot product with
            // the side's normal exceeds 0.3, about 72 degrees or less off-axis.
            if ((wallMask & (1 << dir.m_122416_())) != 0 && ux * dir.m_122429_() + uz * dir.m_122431_() > 0.3)
            {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------
    // Surface detection
    // ---------------------------------------------------------------------

    private void updateSurface()
    {
        // Drop bookkeeping runs before probing, so a drop that ends this tick gets real surface
        // detection in the same call.
        if (dropping)
        {
            dropTicks++;
            // Only a grounded end sets landedFromDrop; a timeout or fluid contact ends the drop
            // without a slam.
            if (slime.m_20096_())
            {
                // Landed: hand back to solid ground and flag the slam.
                dropping = false;
                landedFromDrop = true;
            }
            else if (dropTicks > MAX_DROP_TICKS || slime.m_20069_() || slime.m_20077_())
            {
                dropping = false;
            }
        }

        Surface previous = surface;
        // Cleared every tick; in fluids or while dropping it stays 0, so no wall contact is
        // reported.
        wallMask = 0;

        boolean onCeil = false;
        if (!slime.m_20069_() && !slime.m_20077_() && !dropping)
        {
            Level level = slime.m_9236_();
            AABB inner = slime.m_20191_().m_82406_(PROBE_INSET);
            onCeil = collides(level, inner.m_82386_(0, 0.1, 0));
            for (Direction dir : Direction.Plane.HORIZONTAL)
            {
                // The 0.02-inset box is shifted by 0.1, so each probe reaches 0.08 past the real
                // bounding box.
                double offset = 0.1;
                AABB probe = inner.m_82386_(dir.m_122429_() * offset, 0, dir.m_122431_() * offset);
                if (collides(level, probe))
                {
                    wallMask |= 1 << dir.m_122416_();
                }
            }
        }

        // When the target is well below and a wall is in contact, prefer the wall over the
        // ceiling so the slime can crawl down toward it.
        boolean headingDown = this.f_24981_ == Operation.MOVE_TO && this.f_24976_ < slime.m_20186_() - 0.8;
        // Branch order sets priority: fluids and drops beat everything, ground beats ceiling, and
        // ceiling beats wall unless heading down with a wall in contact.
        if (dropping || slime.m_20069_() || slime.m_20077_())
        {
            surface = Surface.AIR;
        }
        else if (slime.m_20096_())
        {
            surface = Surface.GROUND;
        }
        else if (onCeil && (!headingDown || wallMask == 0))
        {
            surface = Surface.CEILING;
        }
        else if (wallMask != 0)
        {
            surface = Surface.WALL;
        }
        else
        {
            surface = Surface.AIR;
        }

        if (surface != Surface.AIR)
        {
            airGrace = AIR_GRACE_TICKS;
        }
        else if (airGrace > 0)
        {
            airGrace--;
        }

        // Track prolonged wall idling so the slime eventually slides off
        if (surface != Surface.WALL) idleOnWall = 0;

        if (previous != surface && surface == Surface.CEILING)
        {
            soundCooldown = 0;
        }
    }

    private boolean collides(Level level, AABB box)
    {
        // Any collision at all counts as contact.
        return level.m_186434_(slime, box).iterator().hasNext();
    }
}
