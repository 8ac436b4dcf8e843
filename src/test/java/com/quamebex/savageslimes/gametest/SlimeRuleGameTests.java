/*
 * Game tests for which creature a slime picks as a target and for a crowded large slime that must
 * not breed, each run in the empty arena with its own tick timeout. The helpers place a slime of a
 * given size on the floor and a player at a fixed point on the arena's east side. Tests that
 * change a shared SlimeConfig value save the old value first and set it back from their own
 * callbacks, so later tests see the setting as it was.
 */
package com.quamebex.savageslimes.gametest;

import com.quamebex.savageslimes.config.SlimeConfig;
import com.quamebex.savageslimes.slime.GlideMoveControl;
import com.quamebex.savageslimes.slime.SlimeData;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for the target selection and population rules that {@link SlimeGameTests} leaves out.
 */
@GameTestHolder("savageslimes")
@PrefixGameTestTemplate(false)
public class SlimeRuleGameTests {
    private static final String ARENA = "empty";
    /** Floor height of the arena. */
    private static final int FLOOR = 2;

    /**
     * Places the slime at height FLOOR and the given x and z, then applies the size through
     * m_7839_; the tests here use sizes 1, 2 and 4.
     */
    private static Slime slime(GameTestHelper helper, int size, float x, float z) {
        Slime slime = helper.m_177163_(EntityType.f_20526_, x, FLOOR, z);
        slime.m_7839_(size, true);
        return slime;
    }

    /** A survival player standing at the arena's east side. */
    private static Player survivalPlayer(GameTestHelper helper) {
        Player player = helper.m_246554_();
        // The arena point 12.5, 2, 8.5 is converted through m_177227_, and the player is moved
        // there before m_7967_ is called with it.
        Vec3 spot = helper.m_177227_(new Vec3(12.5, FLOOR, 8.5));
        player.m_6027_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
        helper.m_177100_().m_7967_(player);
        return player;
    }

    /** A slime picks a nearby survival player as its target by itself. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void slimeTargetsNearbyPlayer(GameTestHelper helper) {
        Player player = survivalPlayer(helper);
        Slime slime = slime(helper, 2, 4.5F, 8.5F);
        helper.m_177361_(() -> helper.m_246336_(slime.m_5448_() == player, "slime did not pick the player"));
    }

    /** A slime hanging from a ceiling picks a player 6 to 10 blocks below it, off to the side, by itself. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 150)
    public static void ceilingSlimeTargetsPlayerFarBelow(GameTestHelper helper) {
        // The ceiling is at y 10, and with x and z both running from 2 to 13 it forms a 12 by 12
        // layer over the middle of the arena.
        int ceiling = FLOOR + 8;
        for (int x = 2; x <= 13; x++) {
            for (int z = 2; z <= 13; z++) {
                helper.m_177107_(x, ceiling, z, Blocks.f_50069_);
            }
        }
        Player player = survivalPlayer(helper);
        // At y 9.45 the slime sits just under that layer. The player at y 2 is then 7.45 below it
        // and 4 blocks away in x, inside the 6 to 10 band.
        Slime slime = helper.m_177163_(EntityType.f_20526_, 8.5F, ceiling - 0.55F, 8.5F);
        slime.m_7839_(1, true);
        // Clears the entries in f_21345_, so the target has to be picked with those gone; f_21346_
        // keeps its entries.
        slime.f_21345_.m_148105_().clear();
        // Throws ClassCastException unless m_21566_ returns the mod's GlideMoveControl.
        GlideMoveControl control = (GlideMoveControl) slime.m_21566_();
        // A one-element array lets the lambdas below set the flag, because captured locals must be
        // effectively final.
        boolean[] picked = {false};

        // The |= latches the flag: once the slime has been on the ceiling with the player as its
        // target on any run, later runs cannot clear it.
        helper.m_177423_(() -> picked[0] |= control.isOnCeiling() && slime.m_5448_() == player);
        helper.m_177361_(() -> helper.m_246336_(picked[0], "ceiling slime did not pick the player below"));
    }

    /** A slime hunts a pig only while huntAnimals is true. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 200)
    public static void slimeHuntsAnimalsOnlyWhenAllowed(GameTestHelper helper) {
        // The old value is kept so that each path below can set it back.
        boolean hunt = SlimeConfig.HUNT_ANIMALS.get();
        SlimeConfig.HUNT_ANIMALS.set(false);
        Pig pig = helper.m_177321_(EntityType.f_20510_, 12, FLOOR, 8);
        Slime slime = slime(helper, 2, 4.5F, 8.5F);
        boolean[] allowed = {false};

        // At 60 the slime must still have no target while hunting is off. Only then is hunting
        // switched on and the flag set, so the success check cannot pass any earlier.
        helper.m_177306_(60, () -> {
            boolean ignored = slime.m_5448_() == null;
            SlimeConfig.HUNT_ANIMALS.set(true);
            allowed[0] = true;
            helper.m_246336_(ignored, "slime targeted a pig with huntAnimals off");
        });
        helper.m_177306_(199, () -> SlimeConfig.HUNT_ANIMALS.set(hunt)); // gives the old value back on a timeout too
        helper.m_177361_(() -> {
            helper.m_246336_(allowed[0] && slime.m_5448_() == pig, "slime did not target the pig");
            SlimeConfig.HUNT_ANIMALS.set(hunt);
        });
    }

    /** A large slime with the biomass to breed doesn't while maxNearbySlimes slimes are near. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void crowdedSlimesDoNotReproduce(GameTestHelper helper) {
        // Saved so the callback at 50 can set it back.
        int max = SlimeConfig.MAX_NEARBY_SLIMES.get();
        SlimeConfig.MAX_NEARBY_SLIMES.set(2);
        Slime parent = slime(helper, 4, 8.5F, 8.5F);
        SlimeData.setBiomass(parent, 40);
        // The parent and the two size-1 slimes make three against a limit of 2, so the parent
        // counts as crowded even though it has 40 biomass.
        Slime[] crowd = {parent, slime(helper, 1, 3.5F, 3.5F), slime(helper, 1, 12.5F, 12.5F)};
        for (Slime slime : crowd) {
            slime.f_21345_.m_148105_().clear();
            slime.f_21346_.m_148105_().clear();
        }

        helper.m_177306_(50, () -> {
            Vec3 origin = helper.m_177227_(Vec3.f_82478_);
            // Counts the slimes in the 16-block cube that starts at the arena origin; exactly 3
            // means no offspring appeared.
            int slimes = helper.m_177100_().m_45976_(Slime.class, new AABB(origin, origin.m_82520_(16, 16, 16))).size();
            // Restored before the check, so a failing assertion still leaves the setting as it
            // was.
            SlimeConfig.MAX_NEARBY_SLIMES.set(max);
            helper.m_246336_(slimes == 3, "a crowded slime reproduced, " + slimes + " slimes");
            helper.m_177412_();
        });
    }
}
