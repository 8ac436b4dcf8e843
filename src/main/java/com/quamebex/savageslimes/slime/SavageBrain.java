package com.quamebex.savageslimes.slime;

import com.quamebex.savageslimes.config.SlimeConfig;
import com.quamebex.savageslimes.slime.goal.CeilingAmbushGoal;
import com.quamebex.savageslimes.slime.goal.SlimeHuntGoal;
import com.quamebex.savageslimes.slime.goal.SlimeRoamGoal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;

/**
 * Installs the savage slime's movement goals and target selection.
 */
public final class SavageBrain
{
    private SavageBrain() {}

    public static void registerGoals(Slime slime)
    {
        // Lower numbers take precedence, so roaming at 4 yields to ambush and hunting.
        GoalSelector goals = slime.f_21345_;

        goals.m_25352_(0, new FloatGoal(slime));
        goals.m_25352_(1, new CeilingAmbushGoal(slime));
        goals.m_25352_(2, new SlimeHuntGoal(slime));
        goals.m_25352_(4, new SlimeRoamGoal(slime));

        // Players are ranked above golems and animals, and the predicate limits the vertical gap.
        slime.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(slime, Player.class, 10, true, false,
                target -> isWithinVerticalReach(slime, target)));
        slime.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(slime, IronGolem.class, true));
        // HUNT_ANIMALS is read per candidate, so changing it takes effect without re-registering
        // goals.
        slime.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(slime, Animal.class, 10, true, false,
                target -> SlimeConfig.HUNT_ANIMALS.get() && !isTamed(target)));
    }

    /**
     * A slime on a ceiling only targets players at most one block above it and no further below
     * than the configured ceiling detection range; otherwise the vertical gap must be at most
     * six blocks.
     */
    private static boolean isWithinVerticalReach(Slime slime, LivingEntity target)
    {
        double dy = target.m_20186_() - slime.m_20186_();
        // Only a GlideMoveControl on a ceiling uses the asymmetric window. For example, with range
        // 8 a player 8 blocks below qualifies, but one 1.5 blocks above does not.
        if (slime.m_21566_() instanceof GlideMoveControl control && control.isOnCeiling())
        {
            return dy <= 1.0 && -dy <= SlimeConfig.CEILING_DETECTION_RANGE.get();
        }
        return Math.abs(dy) <= 6.0;
    }

    /** Owned (tamed) animals are off limits to a hungry savage. */
    private static boolean isTamed(LivingEntity entity)
    {
        // An animal whose owner value is null counts as wild.
        return entity instanceof OwnableEntity ownable && ownable.m_21805_() != null;
    }
}
