package com.quamebex.savageslimes.slime;

import com.quamebex.savageslimes.config.SlimeConfig;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The blob combat model: contact damage scaled by stage, engulfment once large (the victim is
 * slowed, loses air and takes damage while its centre is inside the slime), and the slam when a
 * ceiling drop lands or hits prey.
 */
public final class SlimeCombat
{
    public static final ResourceKey<DamageType> ENGULF = damageType("slime_engulf");
    public static final ResourceKey<DamageType> SUFFOCATION = damageType("slime_suffocation");

    /**
     * HIT_INTERVAL must stay a multiple of CHECK_INTERVAL, otherwise hit ticks would never
     * coincide with check ticks and no damage would land.
     */
    private static final int CHECK_INTERVAL = 4;
    private static final int HIT_INTERVAL = 20;
    /** Slowness duration applied by engulfment; reapplied every check so it persists while trapped. */
    private static final int ROOT_TICKS = 6;

    private SlimeCombat() {}

    private static ResourceKey<DamageType> damageType(String path)
    {
        return ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("savageslimes", path));
    }

    /**
     * Living non-slimes other than the slime itself: survival players, iron golems, or the
     * slime's current target.
     */
    public static boolean isPrey(Slime slime, LivingEntity entity)
    {
        // A dead entity or another slime is rejected before the player rule, so the slime's own
        // target qualifies only if it passes these.
        if (entity == slime || !entity.m_6084_()) return false;
        if (entity instanceof Slime) return false; // don't eat each other
        // Creative and spectator players are never prey.
        if (entity instanceof Player player) return !player.m_7500_() && !player.m_5833_();
        return entity instanceof IronGolem || entity == slime.m_5448_();
    }

    /** Runs each tick; contact checks are throttled via {@link #CHECK_INTERVAL}. */
    public static void tick(Slime slime, GlideMoveControl control)
    {
        // A drop slams either when it lands or when it touches prey on the way down.
        if (control.consumeLanding())
        {
            // consumeLanding clears its flag, so each landing slams once.
            slam(slime);
        }
        else if (control.isDropping() && slime.f_19797_ % 2 == 0 && !preyTouching(slime, 0.1).isEmpty())
        {
            // endDrop leaves the landing flag unset, so a prey slam and a landing slam cannot both
            // fire for one drop.
            control.endDrop();
            slam(slime);
        }

        // Everything below runs only every 4th tick, but the slam checks above run every tick.
        if (slime.f_19797_ % CHECK_INTERVAL != 0) return;

        SavageSlime.Stage stage = SavageSlime.Stage.of(slime);
        // For example, a CONTACT_DAMAGE of 4 gives 2 for small, 4 for medium and 8 for large.
        float contact = (float) (SlimeConfig.CONTACT_DAMAGE.get() * switch (stage)
        {
            case SMALL -> 0.5;
            case MEDIUM -> 1.0;
            case LARGE -> 2.0;
        });
        
        for (LivingEntity victim : preyTouching(slime, 0.05))
        {
            // An engulfed victim takes engulf damage instead of contact damage in the same check.
            if (stage == SavageSlime.Stage.LARGE && isEngulfed(slime, victim))
            {
                engulf(slime, victim);
            }
            else if (slime.f_19797_ % HIT_INTERVAL == 0 && contact > 0F && victim.m_6469_(slime.m_269291_().m_269333_(slime), contact))
            {
                // Plays only when the hit was accepted; a contact value of 0 or less never
                // attempts damage.
                slime.m_5496_(SoundEvents.f_12384_, 1F, 0.8F + slime.m_217043_().m_188501_() * 0.4F);
            }
        }
    }

    private static List<LivingEntity> preyTouching(Slime slime, double margin)
    {
        // The margin grows the box, so prey just outside the slime counts as touching.
        AABB box = slime.m_20191_().m_82400_(margin);
        return slime.m_9236_().m_6443_(LivingEntity.class, box, e -> isPrey(slime, e));
    }

    /**
     * The victim counts as engulfed when its body centre lies inside the slime's slightly
     * shrunken bounding box.
     */
    private static boolean isEngulfed(Slime slime, LivingEntity victim)
    {
        Vec3 centre = new Vec3(victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_());
        // Shrinking by 0.1 means a centre on the slime's edge does not count.
        return slime.m_20191_().m_82406_(0.1).m_82390_(centre);
    }

    private static void engulf(Slime slime, LivingEntity victim)
    {
        // Strong short slowness and damped horizontal motion keep the victim nearly rooted.
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ROOT_TICKS, 6, false, false, false));
        // Horizontal motion is cut to 10% on each check while vertical motion is left alone.
        victim.m_20256_(victim.m_20184_().m_82542_(0.1, 1.0, 0.1));

        // Drain the victim's air while engulfed.
        victim.m_20301_(Math.max(victim.m_20146_() - 32, 0));

        // Air drops by 32 on every 4-tick check and never goes below 0, while damage comes only
        // every 20 ticks.
        if (slime.f_19797_ % HIT_INTERVAL == 0)
        {
            victim.m_6469_(source(slime, ENGULF), SlimeConfig.ENGULF_DAMAGE.get().floatValue());
            // Suffocation damage is added only once air is gone and the victim survived the engulf
            // hit.
            if (victim.m_6084_() && victim.m_20146_() <= 0)
            {
                victim.m_6469_(source(slime, SUFFOCATION), SlimeConfig.SUFFOCATION_DAMAGE.get().floatValue());
            }
        }
    }

    private static DamageSource source(Slime slime, ResourceKey<DamageType> type)
    {
        return new DamageSource(slime.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(type), slime, null);
    }

    private static void slam(Slime slime)
    {
        float baseDamage = SlimeConfig.CEILING_DROP_DAMAGE.get().floatValue();

        boolean hit = false;
        for (LivingEntity victim : preyTouching(slime, 0.3))
        {
            // True if any victim accepted damage, which picks the sound below.
            hit |= victim.m_6469_(slime.m_269291_().m_269333_(slime), baseDamage);
        }
        slime.m_5496_(hit ? SoundEvents.f_12384_ : SoundEvents.f_12388_, 1F, 0.7F);
    }
}
