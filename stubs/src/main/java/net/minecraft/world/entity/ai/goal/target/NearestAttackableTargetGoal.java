// Stand-in for Minecraft's NearestAttackableTargetGoal (host not available here): now and then targets the nearest matching living entity in range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    /**
     * Fixed at 16 here; Minecraft reads the mob's FOLLOW_RANGE attribute instead.
     */
    private static final double FOLLOW_RANGE = 16.0;

    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> predicate;
    private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * mustReach is ignored here, unlike Minecraft, which then needs a path to the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, Predicate<LivingEntity> predicate) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.predicate = predicate;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        // Players: straight distance from the mob; other types: the box inflated 16 sideways and 4 up and down.
        boolean players = Player.class.isAssignableFrom(targetType);
        target = mob.m_9236_().m_6443_(targetType, mob.m_20191_().inflate(FOLLOW_RANGE, players ? FOLLOW_RANGE : 4.0, FOLLOW_RANGE),
                        e -> (!players || e.m_20280_(mob) <= FOLLOW_RANGE * FOLLOW_RANGE) && matches(e))
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(mob))).orElse(null);
        return target != null;
    }

    private boolean matches(LivingEntity e) {
        if (e == mob || !e.m_6084_() || (predicate != null && !predicate.test(e))) return false;
        if (e instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
        return !mustSee || canSee(e);
    }

    private boolean canSee(LivingEntity e) {
        Vec3 from = new Vec3(mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.85, mob.m_20189_());
        Vec3 to = new Vec3(e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.85, e.m_20189_());
        return mob.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob))
                .m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity current = mob.m_5448_();
        // Sight is not rechecked while running, unlike Minecraft, which drops a target unseen too
        // long when mustSee is set.
        return current != null && current == target && current.m_6084_() && current.m_20280_(mob) <= FOLLOW_RANGE * FOLLOW_RANGE;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
    }

    @Override
    public void m_8041_() {
        if (mob.m_5448_() == target) mob.m_6710_(null);
        target = null;
    }
}
