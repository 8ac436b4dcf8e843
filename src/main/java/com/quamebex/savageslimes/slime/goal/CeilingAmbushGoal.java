package com.quamebex.savageslimes.slime.goal;

import com.quamebex.savageslimes.config.SlimeConfig;
import com.quamebex.savageslimes.slime.GlideMoveControl;
import com.quamebex.savageslimes.slime.SlimeCombat;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A clinging slime drops on prey that walks beneath it. Detection is a narrow downward
 * column directly under the slime. After a telegraph windup it drops with horizontal
 * momentum toward the prey.
 */
public class CeilingAmbushGoal extends Goal {
    private static final int WINDUP_TICKS = 10;         // telegraph before the drop
    private static final int SCAN_INTERVAL = 5;         // ticks between prey scans
    private static final int ABORT_RETRY_DELAY = 30;    // shorter cooldown when the windup aborts

    private final Slime slime;
    private LivingEntity prey;
    private int windup;

    public CeilingAmbushGoal(Slime slime) {
        this.slime = slime;
        // Only the MOVE flag is claimed, so goals using other flags can run alongside.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    private GlideMoveControl control() {
        return slime.m_21566_() instanceof GlideMoveControl c ? c : null;
    }

    @Override
    public boolean m_8036_() {
        GlideMoveControl c = control();
        if (c == null || !c.isOnCeiling() || c.getDropCooldown() > 0) return false;
        // Scans pass on one tick in five; the summed term decides which tick that is for each
        // slime.
        if ((slime.f_19797_ + slime.m_19879_()) % SCAN_INTERVAL != 0) return false;
        // The prey found here is kept for the start and tick methods.
        prey = findPreyBelow();
        return prey != null;
    }

    @Override
    public boolean m_8045_() {
        GlideMoveControl c = control();
        // Continues while clinging, winding up, and the prey is alive
        return c != null && c.isOnCeiling() && windup > 0 && prey != null && prey.m_6084_();
    }

    @Override
    public void m_8056_() {
        // The continue check needs windup above 0, so zeroing it anywhere ends the goal.
        windup = WINDUP_TICKS;
        slime.m_21573_().m_26573_();
        // Audible telegraph
        slime.m_5496_(SoundEvents.f_12388_, 1.0F, 0.5F);
    }

    @Override
    public void m_8041_() {
        // Both fields are cleared on stop; the next start refills them.
        windup = 0;
        prey = null;
    }

    @Override
    public void m_8037_() {
        GlideMoveControl c = control();
        if (c == null || prey == null) return;

        // Prey must still be directly below with a clear line
        if (!isBelow(prey) || !hasClearLine(prey)) {
            c.setDropCooldown(ABORT_RETRY_DELAY);   // prey moved away — go quiet and try again soon
            // Zeroing windup fails the continue check, ending the goal.
            windup = 0;
            return;
        }
        if (slime.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123753_,
                    slime.m_20185_(), slime.m_20186_(), slime.m_20189_(), 2,
                    slime.m_20205_() * 0.3, 0.0, slime.m_20205_() * 0.3, 0.0);
        }
        // With WINDUP_TICKS at 10, the drop fires on the tenth tick that passes the checks above.
        if (--windup <= 0) {
            // A positive drop cooldown makes the start check refuse until it runs out.
            c.setDropCooldown(SlimeConfig.CEILING_DROP_COOLDOWN.get());
            // Horizontal momentum toward the prey
            c.beginDrop((prey.m_20185_() - slime.m_20185_()) * 0.1, (prey.m_20189_() - slime.m_20189_()) * 0.1);
            slime.m_6710_(prey);
            slime.m_5496_(SoundEvents.f_12387_, 1.0F, 0.6F);
            // The goal ends after the drop.
            windup = 0;
        }
    }

    /** Closest valid prey directly under the slime within a short column. */
    private LivingEntity findPreyBelow() {
        double range = SlimeConfig.CEILING_DETECTION_RANGE.get();
        // The column reaches half the width plus 0.2 on each side, narrower than the 0.3 used by
        // isBelow, so prey found near the edge stays valid if it shifts slightly; width 1.02 gives
        // 0.71 versus 0.81.
        double reach = slime.m_20205_() * 0.5 + 0.2;
        AABB column = new AABB(
                slime.m_20185_() - reach, slime.m_20186_() - range, slime.m_20189_() - reach,
                slime.m_20185_() + reach, slime.m_20186_(), slime.m_20189_() + reach);

        List<LivingEntity> candidates = slime.m_9236_().m_6443_(LivingEntity.class, column,
                e -> SlimeCombat.isPrey(slime, e) && isBelow(e) && hasClearLine(e));

        // Nearest candidate by squared distance, or null when the column is empty.
        return candidates.stream().min(Comparator.comparingDouble(e -> e.m_20280_(slime))).orElse(null);
    }

    /** The entity is physically under the slime's horizontal extent and below its belly. */
    private boolean isBelow(LivingEntity entity) {
        double reach = slime.m_20205_() * 0.5 + 0.3;
        // The top of the prey's box must be less than 0.1 above the slime's Y.
        return entity.m_20191_().f_82292_ < slime.m_20186_() + 0.1
                && Math.abs(entity.m_20185_() - slime.m_20185_()) <= reach
                && Math.abs(entity.m_20189_() - slime.m_20189_()) <= reach;
    }

    /** No solid block between the slime's belly and the prey's torso (no dropping through floors). */
    private boolean hasClearLine(LivingEntity entity) {
        // The ray runs from just below the slime to the prey's mid-height; any collider hit counts
        // as blocked and fluids are ignored.
        Vec3 from = new Vec3(slime.m_20185_(), slime.m_20186_() - 0.05, slime.m_20189_());
        Vec3 to = new Vec3(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_());
        return slime.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, slime)).m_6662_() == HitResult.Type.MISS;
    }
}
