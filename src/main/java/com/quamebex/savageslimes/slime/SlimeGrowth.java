package com.quamebex.savageslimes.slime;

import com.quamebex.savageslimes.config.SlimeConfig;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Biomass-driven growth and reproduction for Savage Slimes.
 * Feeding banks biomass; when it reaches the cost of the current stage,
 * the slime grows in place.
 */
public final class SlimeGrowth {
    private SlimeGrowth() {}

    /** Biomass is capped at two reproduction thresholds. */
    private static float maxBiomass() {
        // With a reproduction threshold of 100, biomass stops at 200, so a large slime can bank
        // enough for more than one brood but no further.
        return (float) (SlimeConfig.REPRODUCTION_BIOMASS.get() * 2.0);
    }

    /** Awards biomass from a meal (clamped), spawns a particle burst, plays a sound and tries to grow. */
    public static void feed(Slime slime, float biomass) {
        // A zero or negative meal changes nothing: no biomass, no particles, no sound and no
        // growth attempt.
        if (biomass <= 0) return;
        // Biomass above the cap is discarded, not carried over.
        SlimeData.setBiomass(slime, Math.min(SlimeData.getBiomass(slime) + biomass, maxBiomass()));

        // Only the particles are limited to the server level; the sound call below is not guarded.
        if (slime.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123753_,
                    slime.m_20185_(), slime.m_20186_() + slime.m_20206_() * 0.5, slime.m_20189_(),
                    6, slime.m_20205_() * 0.3, slime.m_20206_() * 0.3, slime.m_20205_() * 0.3, 0.02);
        }
        slime.m_5496_(SoundEvents.f_11912_, 0.8F, 0.6F + slime.m_217043_().m_188501_() * 0.3F);

        // At most one stage is applied per meal; any surplus waits for a later call.
        tryGrow(slime);
    }

    /** Biomass needed to grow out of the slime's current stage. */
    public static float growthCost(Slime slime) {
        return switch (SavageSlime.Stage.of(slime)) {
            case SMALL -> SlimeConfig.BIOMASS_SMALL_TO_MEDIUM.get().floatValue();
            case MEDIUM -> SlimeConfig.BIOMASS_MEDIUM_TO_LARGE.get().floatValue();
            // Capped biomass should never reach this, so a large slime never pays a growth cost.
            case LARGE -> Float.MAX_VALUE;
        };
    }

    /**
     * Grows this slime into the next stage once its current stage's biomass cost is met
     * and there is room for the bigger body.
     *
     * @return true if a growth stage was applied
     */
    public static boolean tryGrow(Slime slime) {
        SavageSlime.Stage next = SavageSlime.Stage.of(slime).next();
        float cost = growthCost(slime);
        if (next == null || SlimeData.getBiomass(slime) < cost) return false;
        // The room check runs before any state changes, so a boxed-in slime keeps its biomass and
        // retries on a later call.
        if (!makeRoomFor(slime, next.size)) return false; // boxed in

        // Health is read as a fraction before resizing, so a slime at half health stays at half;
        // e.g. 2 of 4 becomes 8 of 16 if the maximum rises to 16.
        float healthRatio = slime.m_21223_() / slime.m_21233_();
        slime.m_7839_(next.size, false);
        // The floor of 1 keeps a nearly dead slime from growing to a fractional health near zero.
        slime.m_21153_(Math.max(1.0F, healthRatio * slime.m_21233_()));
        // Only this stage's cost is deducted; the surplus stays banked.
        SlimeData.setBiomass(slime, SlimeData.getBiomass(slime) - cost);
        slime.m_5496_(SoundEvents.f_12388_, 1.2F, 0.5F);
        if (slime.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123753_,
                    slime.m_20185_(), slime.m_20186_() + slime.m_20206_() * 0.5, slime.m_20189_(),
                    30, slime.m_20205_() * 0.5, slime.m_20206_() * 0.5, slime.m_20205_() * 0.5, 0.1);
        }
        return true;
    }

    /**
     * Checks whether the slime fits at its new size. If the footprint is blocked in place,
     * tries horizontal offsets of up to the width difference, also shifted down by the height
     * difference, and moves the slime to the first position that fits.
     */
    private static boolean makeRoomFor(Slime slime, int newSize) {
        Level level = slime.m_9236_();
        // The scale factor is 0.255 per size step, so size 4 scales by 1.02.
        EntityDimensions dims = EntityType.f_20526_.m_20680_().m_20388_(0.255F * newSize);
        double dw = dims.f_20377_ - slime.m_20205_();   // footprint overhang beyond the old box
        double dh = dims.f_20378_ - slime.m_20206_();   // extra height beyond the old box
        // In-place boxes are tried before shifted-down ones, and half-width offsets before
        // full-width ones, so the first fit is the smallest move; at most 50 boxes are tested.
        for (double dy : new double[]{0, -dh}) {
            for (double dx : new double[]{0, -dw / 2, dw / 2, -dw, dw}) {
                for (double dz : new double[]{0, -dw / 2, dw / 2, -dw, dw}) {
                    AABB box = dims.m_20384_(slime.m_20185_() + dx, slime.m_20186_() + dy, slime.m_20189_() + dz);
                    if (level.m_45756_(slime, box)) {
                        // The slime is moved only when an offset was needed.
                        if (dx != 0 || dy != 0 || dz != 0)
                            slime.m_6034_(slime.m_20185_() + dx, slime.m_20186_() + dy, slime.m_20189_() + dz);
                        return true;
                    }
                }
            }
        }
        // Nothing fits: the slime stays where it was and keeps its size.
        return false;
    }

    /**
     * Reproduces a large slime with enough biomass: 2-3 small slimes spawn around it,
     * unless too many slimes are already nearby.
     *
     * @return true if offspring were produced
     */
    public static boolean tryReproduce(Slime slime) {
        // Only large slimes on the server side reproduce.
        if (!(slime.m_9236_() instanceof ServerLevel level) || SavageSlime.Stage.of(slime) != SavageSlime.Stage.LARGE) return false;
        float required = SlimeConfig.REPRODUCTION_BIOMASS.get().floatValue();
        // The cost never exceeds the required biomass
        float cost = Math.min(SlimeConfig.REPRODUCTION_COST.get().floatValue(), required);
        // Cooldown and biomass are checked before the neighbour query, so the entity search only
        // runs for a slime that could breed.
        if (SlimeData.getReproductionCooldown(slime) > 0 || SlimeData.getBiomass(slime) < required) return false;

        // Population check
        List<Slime> neighbours = level.m_6443_(Slime.class,
                slime.m_20191_().m_82400_(24), other -> other != slime && SavageSlime.is(other));
        // The parent is excluded and only Savage slimes count; a limit of 0 blocks reproduction
        // entirely.
        if (neighbours.size() >= SlimeConfig.MAX_NEARBY_SLIMES.get()) return false;

        // The bounded roll yields 0 or 1, giving 2 or 3 children.
        int offspring = 2 + slime.m_217043_().m_188503_(2); // 2-3
        int spawned = 0;
        for (int i = 0; i < offspring; i++) {
            Slime child = (Slime) EntityType.f_20526_.m_20615_(level);
            // A failed creation skips only this child; the others are still attempted.
            if (child == null) continue;
            child.m_7839_(1, true);

            // Scatter around the parent's edge until a spot fits
            double radius = slime.m_20205_() * 0.5 + 0.7;
            // Up to 8 random angles on a ring just outside the parent, e.g. radius 1.72 for a
            // parent 2.04 wide.
            boolean placed = false;
            for (int attempt = 0; attempt < 8 && !placed; attempt++) {
                double angle = slime.m_217043_().m_188500_() * Math.PI * 2;
                double x = slime.m_20185_() + Math.cos(angle) * radius;
                double z = slime.m_20189_() + Math.sin(angle) * radius;
                child.m_7678_(x, slime.m_20186_(), z, slime.m_217043_().m_188501_() * 360.0F, 0.0F);
                placed = level.m_45786_(child);
            }
            if (!placed) { // boxed in — spawn on the parent anyway rather than lose the child
                child.m_7678_(slime.m_20185_(), slime.m_20186_(), slime.m_20189_(), slime.m_217043_().m_188501_() * 360.0F, 0.0F);
            }

            if (slime.m_21532_()) child.m_21530_(); // kept slimes breed keepers
            level.m_7967_(child);
            spawned++;
        }

        // Biomass and cooldown are charged only if at least one child spawned; a partial brood
        // costs the full amount.
        if (spawned == 0) return false;
        // The cost is at most the required biomass, which was checked above, so biomass cannot go
        // negative here.
        SlimeData.setBiomass(slime, SlimeData.getBiomass(slime) - cost);
        SlimeData.setReproductionCooldown(slime, SlimeConfig.REPRODUCTION_COOLDOWN.get());
        slime.m_5496_(SoundEvents.f_12388_, 1.5F, 0.4F);
        level.m_8767_(ParticleTypes.f_123753_,
                slime.m_20185_(), slime.m_20186_() + slime.m_20206_() * 0.5, slime.m_20189_(),
                40, slime.m_20205_() * 0.6, slime.m_20206_() * 0.4, slime.m_20205_() * 0.6, 0.15);
        return true;
    }
}
