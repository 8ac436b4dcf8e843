/*
 * Game tests that place slimes in an empty arena and check the mod's rules for gliding, climbing
 * walls and ceilings, the ceiling drop attack, damage, death drops, digestion, growth, engulfing
 * players and reproduction. Static helpers place a slime at arena-relative coordinates, clear its
 * goals, steer its GlideMoveControl toward arena-relative targets, build stone walls and ceilings,
 * and count loose items inside the arena's 16-block cube. Tests that watch behaviour over time
 * write into one-element arrays from callbacks, because lambdas can only capture effectively final
 * locals, and read those values in the final check. Some tests write SlimeConfig or SlimeData
 * values directly so the outcome does not depend on chance or on earlier feeding.
 */
package com.quamebex.savageslimes.gametest;

import com.quamebex.savageslimes.config.SlimeConfig;
import com.quamebex.savageslimes.slime.GlideMoveControl;
import com.quamebex.savageslimes.slime.SlimeData;
import com.quamebex.savageslimes.slime.SlimeGrowth;

import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for the slime movement, combat, digestion, growth and reproduction changes.
 *
 * <p>All tests use the empty template {@value #ARENA}, a 16x16 room.
 */
@GameTestHolder("savageslimes")
@PrefixGameTestTemplate(false)
public class SlimeGameTests {
    /**
     * Because the class is marked PrefixGameTestTemplate(false), this template name is used as
     * written, without the class name in front of it.
     */
    private static final String ARENA = "empty";
    /** Floor height of the arena. */
    private static final int FLOOR = 2;
    /** Height of the ceiling the climb tests hang from. */
    private static final int CEILING = FLOOR + 7;

    /**
     * Each test that needs a slime comes through here, so the size, and with it the health, is set
     * before the test reads either.
     */
    private static Slime slime(GameTestHelper helper, int size, float x, float y, float z) {
        Slime slime = helper.m_177163_(EntityType.f_20526_, x, y, z);
        // Sets the size and resets health to match it.
        slime.m_7839_(size, true);
        return slime;
    }

    /**
     * Empties both goal selectors, so the slime only moves where the test steers it.
     */
    private static Slime dumb(Slime slime) {
        // Tests that need the slime's own hunting or lurking AI skip this call and keep the goals.
        slime.f_21345_.m_148105_().clear();
        slime.f_21346_.m_148105_().clear();
        return slime;
    }

    /**
     * The cast expects the slime's move control to be a GlideMoveControl; if it is not, every test
     * that uses this helper throws here.
     */
    private static GlideMoveControl control(Slime slime) {
        return (GlideMoveControl) slime.m_21566_();
    }

    /** Steers straight at {@code (tx, ty, tz)} relative to the arena. */
    private static void steer(GameTestHelper helper, Slime slime, double tx, double ty, double tz) {
        // The target is converted from arena coordinates to world coordinates before it reaches
        // the move control, and the speed is always 1; tests call this every tick so the target
        // stays set.
        Vec3 target = helper.m_177227_(new Vec3(tx, ty, tz));
        slime.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, 1);
    }

    private static AABB bounds(GameTestHelper helper) {
        // The box runs from the arena origin to 16 blocks further on each axis, which covers the
        // 16x16 room; every entity count in these tests is limited to it.
        Vec3 origin = helper.m_177227_(Vec3.f_82478_);
        return new AABB(origin, origin.m_82520_(16, 16, 16));
    }

    private static double relX(GameTestHelper helper, Entity entity) {
        // The result is the X offset from the arena origin, so 12.5 is the centre of arena column
        // 12.
        return entity.m_20185_() - helper.m_177227_(Vec3.f_82478_).f_82479_;
    }

    private static int count(GameTestHelper helper, Item item) {
        // Stack sizes are added up, not entities, so a single item entity holding three slime
        // balls counts as three.
        int sum = 0;
        for (ItemEntity drop : helper.m_177100_().m_45976_(ItemEntity.class, bounds(helper))) {
            if (drop.m_32055_().m_150930_(item)) {
                sum += drop.m_32055_().m_41613_();
            }
        }
        return sum;
    }

    /** Walls the arena in, so spawned items cannot roll away. */
    private static void fence(GameTestHelper helper) {
        // Stone goes on columns 0 and 15 along both axes, from the floor to 12 blocks above it,
        // which leaves a 14x14 inside; the corner columns are set twice, which does no harm.
        for (int i = 0; i < 16; i++) {
            for (int y = FLOOR; y <= FLOOR + 12; y++) {
                helper.m_177107_(0, y, i, Blocks.f_50069_);
                helper.m_177107_(15, y, i, Blocks.f_50069_);
                helper.m_177107_(i, y, 0, Blocks.f_50069_);
                helper.m_177107_(i, y, 15, Blocks.f_50069_);
            }
        }
    }

    /** Solid ceiling, for the drop attack. */
    private static void buildCeiling(GameTestHelper helper, int from, int to) {
        // The slab covers from..to inclusive on both X and Z, so buildCeiling(helper, 2, 13) makes
        // a 12x12 slab at CEILING.
        for (int x = from; x <= to; x++) {
            for (int z = from; z <= to; z++) {
                helper.m_177107_(x, CEILING, z, Blocks.f_50069_);
            }
        }
    }

    private static Player survivalPlayer(GameTestHelper helper, double x, double y, double z) {
        // The helper creates the player, the player is moved to the converted world position, and
        // only then is it added to the level, so tests can compare its health with its maximum
        // later.
        Player player = helper.m_246554_();
        Vec3 spot = helper.m_177227_(new Vec3(x, y, z));
        player.m_6027_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
        helper.m_177100_().m_7967_(player);
        return player;
    }

    // ------------------------------------------------------------------ movement

    @GameTest(m_177046_ = ARENA, m_177042_ = 400)
    public static void glidesInsteadOfHopping(GameTestHelper helper) {
        // The slime starts at x=2.5 and is steered to x=13.5, so it must cover 11 blocks along one
        // row.
        Slime slime = dumb(slime(helper, 2, 2.5F, FLOOR, 8.5F));
        boolean[] hopped = {false};

        helper.m_177423_(() -> {
            steer(helper, slime, 13.5, FLOOR, 8.5);

            // Leaving the ground with upward speed is the vanilla hop.
            if (slime.m_20096_() && slime.m_20184_().f_82480_ > 0.1) {
                hopped[0] = true;
            }
        });

        // The test passes only if no hop was seen and the slime is past x=12, that is within 1.5
        // blocks of the target.
        helper.m_177361_(() -> {
            helper.m_246336_(!hopped[0], "slime hopped");
            helper.m_246336_(relX(helper, slime) > 12, "slime has not arrived, x=" + relX(helper, slime));
        });
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 1600)
    public static void climbsWallsAndCeilings(GameTestHelper helper) {
        // Two walls joined by a ceiling.
        for (int z = 4; z <= 12; z++) {
            for (int y = FLOOR; y <= CEILING; y++) {
                helper.m_177107_(4, y, z, Blocks.f_50069_);
                helper.m_177107_(14, y, z, Blocks.f_50069_);
            }
            for (int x = 4; x <= 14; x++) {
                helper.m_177107_(x, CEILING, z, Blocks.f_50069_);
            }
        }

        Slime slime = dumb(slime(helper, 2, 7.5F, FLOOR, 8.5F));
        // The target height puts the top of the body 0.01 below the ceiling; with CEILING at 9 and
        // a body h tall, the target y is 9 - h - 0.01.
        double hangingY = CEILING - slime.m_20206_() - 0.01;
        // The phase goes from 0 to 1 to 2 to 3, and only the test's callback changes it; phase 3
        // is the end state and the default branch does nothing.
        int[] phase = {0};
        boolean[] sawWall = {false, false};

        helper.m_177423_(() -> {
            GlideMoveControl control = control(slime);
            switch (phase[0]) {
                case 0 -> { // climb the wall until the body is hanging from the ceiling
                    // The target x of 4.5 lies inside the near wall column, so the slime can only
                    // approach it by climbing that wall toward the ceiling height.
                    steer(helper, slime, 4.5, hangingY, 8.5);
                    sawWall[0] |= control.isOnWall();
                    if (control.isOnCeiling()) {
                        phase[0] = 1;
                    }
                }
                case 1 -> { // cross the ceiling without falling off
                    steer(helper, slime, 12.5, hangingY, 8.5);
                    // Leaving the ceiling before x=11 fails the test at once; past x=11 leaving is
                    // allowed, because phase 2 expects the slime to go down the far wall.
                    if (!control.isOnCeiling() && relX(helper, slime) < 11) {
                        helper.m_177284_("fell off the ceiling at x=" + relX(helper, slime));
                    }
                    // Both conditions are needed to move on, so a slime that reached x=11 after
                    // falling does not advance.
                    if (relX(helper, slime) > 11 && control.isOnCeiling()) {
                        phase[0] = 2;
                    }
                }
                case 2 -> { // come down the far wall and land
                    // The target sits inside the far wall column at floor height, which pulls the
                    // slime down that wall.
                    steer(helper, slime, 14.5, FLOOR, 8.5);
                    sawWall[1] |= control.isOnWall();
                    if (slime.m_20096_()) {
                        phase[0] = 3;
                    }
                }
                default -> {
                }
            }
        });

        helper.m_177361_(() -> {
            // The message reports the phase, the surface, x and the arena-relative y, so a timeout
            // shows where the slime got stuck.
            helper.m_246336_(phase[0] == 3, "stuck in phase " + phase[0]
                    + ", surface=" + control(slime).surface() + ", x=" + relX(helper, slime)
                    + ", y=" + (slime.m_20186_() - helper.m_177227_(Vec3.f_82478_).f_82480_));
            // Both flags must be set: one while climbing up and one while coming down.
            helper.m_246336_(sawWall[0] && sawWall[1], "never registered as being on a wall");
        });
    }

    /** A slime that is not after anything must still climb up under ceilings to lurk there. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 1200)
    public static void idleSlimeClimbsUpToLurk(GameTestHelper helper) {
        // One wall at x=4 with a roof over x 4..13 and z 2..13, so only the single wall leads up
        // to the ceiling.
        for (int z = 2; z <= 13; z++) {
            for (int y = FLOOR; y <= CEILING; y++) {
                helper.m_177107_(4, y, z, Blocks.f_50069_);
            }
            for (int x = 4; x <= 13; x++) {
                helper.m_177107_(x, CEILING, z, Blocks.f_50069_);
            }
        }

        // Force lurking so the test is deterministic; the old chance is restored at the end, or a tick before the timeout.
        double chance = SlimeConfig.CEILING_LURK_CHANCE.get();
        SlimeConfig.CEILING_LURK_CHANCE.set(1.0);
        // Both restore paths write the same saved value, so when both run the second write changes
        // nothing.
        helper.m_177306_(1199, () -> SlimeConfig.CEILING_LURK_CHANCE.set(chance));

        // The goals are kept here, because climbing up to lurk has to come from the slime's own AI
        // once the chance is forced to 1.0.
        Slime slime = slime(helper, 2, 7.5F, FLOOR, 8.5F);
        helper.m_177361_(() -> {
            helper.m_246336_(control(slime).isOnCeiling(),
                "slime never climbed up to the ceiling, surface=" + control(slime).surface()
                    + ", x=" + relX(helper, slime));
            SlimeConfig.CEILING_LURK_CHANCE.set(chance);
        });
    }

    // ------------------------------------------------------------------ drop attack

    /** A slime hanging from a ceiling must drop on a player below. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 600)
    public static void ceilingSlimeDropsOnPlayer(GameTestHelper helper) {
        buildCeiling(helper, 2, 13);
        Player player = survivalPlayer(helper, 9.5, FLOOR, 8.5);
        // The slime starts just under the slab at x=5.5, so it can attach without climbing first;
        // the player stands four blocks away at x=9.5.
        Slime slime = slime(helper, 2, 5.5F, 7.95F, 8.5F);
        GlideMoveControl control = control(slime);
        boolean[] hungOnCeiling = {false};
        boolean[] dropped = {false};

        helper.m_177423_(() -> {
            // The target is set again on every tick, so the slime stays aimed at the player.
            slime.m_6710_(player);
            // Sampled every tick, since both states are only held for a while.
            hungOnCeiling[0] |= control.isOnCeiling();
            dropped[0] |= control.isDropping();
        });

        helper.m_177361_(() -> {
            helper.m_246336_(hungOnCeiling[0], "slime never attached to the ceiling");
            helper.m_246336_(dropped[0], "slime never dropped");
            // The cooldown is read only in the final check, so it must still be above zero when
            // the other three conditions all hold.
            helper.m_246336_(control.getDropCooldown() > 0, "no drop cooldown after the drop");
            helper.m_246336_(player.m_21223_() < player.m_21233_(), "player was not hurt");
        });
    }

    /** With nothing below it, a ceiling slime stays where it is. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void ceilingSlimeIgnoresEmptyRoom(GameTestHelper helper) {
        buildCeiling(helper, 2, 13);
        Slime slime = slime(helper, 2, 8.5F, 7.95F, 8.5F);
        boolean[] dropped = {false};
        // Any tick with a drop sets the flag, and the flag never goes back to false.
        helper.m_177423_(() -> dropped[0] |= control(slime).isDropping());
        // The check runs at tick 80 of 100 and then ends the test early, so 80 ticks with no drop
        // count as a pass.
        helper.m_177306_(80, () -> {
            helper.m_246336_(!dropped[0], "slime dropped with nothing below it");
            helper.m_246336_(control(slime).isOnCeiling(), "slime left the ceiling");
            helper.m_177412_();
        });
    }

    // ------------------------------------------------------------------ attack and damage

    /** A slime targeting a player must reach and hurt them. */
    @GameTest(m_177046_ = ARENA, m_177042_ = 600)
    public static void huntsAndHurtsPlayer(GameTestHelper helper) {
        // The player stands nine blocks from the slime, and the slime keeps its goals so it can
        // move on its own.
        Player player = survivalPlayer(helper, 12.5, FLOOR, 8.5);
        Slime slime = slime(helper, 2, 3.5F, FLOOR, 8.5F);
        helper.m_177423_(() -> slime.m_6710_(player));
        helper.m_177361_(() -> helper.m_246336_(
            player.m_21223_() < player.m_21233_(), "player untouched, slime at x=" + relX(helper, slime)));
    }

    /**
     * Slimes must take no fall damage.
     */
    @GameTest(m_177046_ = ARENA, m_177042_ = 200)
    public static void takesNoFallDamage(GameTestHelper helper) {
        // Dropped from twelve blocks above the floor.
        Slime slime = dumb(slime(helper, 2, 8.5F, FLOOR + 12, 8.5F));
        helper.m_177361_(() -> {
            helper.m_246336_(slime.m_20096_(), "still falling");
            // Health is compared for exact equality, so even a small amount of fall damage fails
            // the test.
            helper.m_246336_(slime.m_21223_() == slime.m_21233_(),
                "took fall damage, health=" + slime.m_21223_());
        });
    }

    /**
     * Max health must be twice the size squared, and must survive a save and reload.
     */
    @GameTest(m_177046_ = ARENA, m_177042_ = 40)
    public static void slimesAreTougher(GameTestHelper helper) {
        // Going by the rule in the Javadoc, sizes 1, 2 and 4 need maximum health of 2, 8 and 32,
        // each at full health.
        for (int size : new int[]{1, 2, 4}) {
            Slime slime = dumb(slime(helper, size, 8.5F, FLOOR, 8.5F));
            helper.m_246336_(slime.m_21233_() == 2.0F * size * size
                            && slime.m_21223_() == slime.m_21233_(),
                "size " + size + " has health " + slime.m_21223_() + "/" + slime.m_21233_());
        }

        // A hurt slime must keep both its max and current health across a save and reload.
        Slime hurt = dumb(slime(helper, 4, 8.5F, FLOOR, 8.5F));
        // Size 4 gives a maximum of 2*4*4 = 32, so this sets current health to 16.
        hurt.m_21153_(hurt.m_21233_() / 2);
        CompoundTag saved = hurt.m_20240_(new CompoundTag());
        // The id is written onto the saved tag so the reload makes a minecraft:slime; without it
        // the cast below would not be reached.
        saved.m_128359_("id", "minecraft:slime");
        Slime copy = (Slime) EntityType.m_20642_(saved, helper.m_177100_()).orElseThrow();
        helper.m_177100_().m_7967_(copy);
        // The copy must come back with the 32 maximum from its size and the 16 current health set
        // above.
        helper.m_246336_(copy.m_21233_() == 32 && copy.m_21223_() == 16,
            "reloaded slime has health " + copy.m_21223_() + "/" + copy.m_21233_());
        helper.m_177412_();
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 40)
    public static void fireHurtsMore(GameTestHelper helper) {
        Slime slime = dumb(slime(helper, 4, 8.5F, FLOOR, 8.5F));
        float max = slime.m_21233_();

        // One point of the first kind of damage must take 3 health, for example 32 down to 29.
        slime.m_6469_(slime.m_269291_().m_269549_(), 1);
        helper.m_246336_(Math.abs(slime.m_21223_() - (max - 3.0F)) < 0.01F,
            "fire damage was not tripled: " + slime.m_21223_());

        slime.f_19802_ = 0; // reset the hurt cooldown between the two experiments
        float hurt = slime.m_21223_();
        // One point of the second kind must take exactly 1, for example 29 down to 28, so only the
        // first kind is multiplied.
        slime.m_6469_(slime.m_269291_().m_269264_(), 1);
        helper.m_246336_(Math.abs(slime.m_21223_() - (hurt - 1)) < 0.01F,
            "ordinary damage was changed: " + slime.m_21223_());
        helper.m_177412_();
    }

    /**
     * A killed slime must leave only slime balls behind, without splitting into smaller slimes.
     */
    private static void dyingSlimeLeavesOnlyDrops(GameTestHelper helper, int size, int minBalls, int maxBalls) {
        // The fence keeps the drops inside the counted box.
        fence(helper);
        Slime slime = dumb(slime(helper, size, 8.5F, FLOOR, 8.5F));
        slime.m_6074_();

        helper.m_177306_(40, () -> {
            // Any Slime left in the box after 40 ticks fails the test, whatever its size.
            helper.m_246336_(helper.m_177100_().m_45976_(Slime.class, bounds(helper)).isEmpty(),
                "slime split into smaller slimes");
            int balls = count(helper, Items.f_42518_);
            helper.m_246336_(balls >= minBalls && balls <= maxBalls,
                "dropped " + balls + " slime balls, expected " + minBalls + "-" + maxBalls);
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void smallSlimeDies(GameTestHelper helper) {
        // The allowed ranges run from half the size to twice the size: 0-2 for size 1, 1-4 for
        // size 2 and 2-8 for size 4.
        dyingSlimeLeavesOnlyDrops(helper, 1, 0, 2);
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void mediumSlimeDiesWithoutSplitting(GameTestHelper helper) {
        dyingSlimeLeavesOnlyDrops(helper, 2, 1, 4);
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void largeSlimeDiesWithoutSplitting(GameTestHelper helper) {
        dyingSlimeLeavesOnlyDrops(helper, 4, 2, 8);
    }

    /**
     * Magma cubes must keep the vanilla split.
     */
    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void magmaCubesStillSplit(GameTestHelper helper) {
        fence(helper);
        MagmaCube cube = helper.m_177163_(EntityType.f_20468_, 8.5F, FLOOR, 8.5F);
        // A size-2 cube is killed at once; at least two cubes must be in the box 40 ticks later.
        cube.m_7839_(2, true);
        cube.m_6074_();

        helper.m_177306_(40, () -> {
            int cubes = helper.m_177100_().m_45976_(MagmaCube.class, bounds(helper)).size();
            helper.m_246336_(cubes >= 2, "magma cube did not split (vanilla behaviour was altered), found " + cubes);
            helper.m_177412_();
        });
    }

    // ------------------------------------------------------------------ digestion and growth

    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void killingDigestsOrganicDropsAndGrows(GameTestHelper helper) {
        // Pre-loaded with biomass, so the digested drops push it to medium.
        Slime slime = dumb(slime(helper, 1, 8.5F, FLOOR, 8.5F));
        // Going by growthIsStagedAndCapped, 12 biomass in total is enough to reach medium, so 11
        // plus anything digested should pass that mark.
        SlimeData.setBiomass(slime, 11);

        Pig pig = helper.m_177321_(EntityType.f_20510_, 6, FLOOR, 8);
        // The damage source names this slime and the amount of 100 is meant to kill the pig; the
        // pork that drops, raw or cooked, is credited to this slime.
        pig.m_6469_(slime.m_269291_().m_269333_(slime), 100);

        // A zombie with a guaranteed armour drop.
        Zombie zombie = helper.m_177321_(EntityType.f_20501_, 10, FLOOR, 8);
        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
        // The drop chance is set to 2, which is above 1.
        zombie.m_21409_(EquipmentSlot.HEAD, 2);
        // A second slime is named as the zombie's killer, so the rotten flesh is digested by it
        // and does not feed the slime under test.
        Slime other = dumb(slime(helper, 1, 12.5F, FLOOR, 8.5F));
        zombie.m_6469_(other.m_269291_().m_269333_(other), 100);

        helper.m_177306_(10, () -> {
            // Both raw and cooked pork are checked, since either one could drop.
            helper.m_246336_(count(helper, Items.f_42485_) == 0 && count(helper, Items.f_42486_) == 0,
                "pork was left behind instead of being digested");
            helper.m_246336_(count(helper, Items.f_42583_) == 0, "rotten flesh was left behind");

            // The armour is not food: it must have been kept.
            helper.m_246336_(count(helper, Items.f_42468_) == 1, "non-organic drop was swallowed");

            helper.m_246336_(slime.m_33632_() == 2, "small slime did not grow to medium, size=" + slime.m_33632_());
            float biomass = SlimeData.getBiomass(slime);
            // Leftover biomass must be above 0 and below 24, which is the amount
            // growthIsStagedAndCapped feeds to grow a medium slime to large.
            helper.m_246336_(biomass > 0 && biomass < 24, "unexpected leftover biomass: " + biomass);
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void absorbsLooseOrganicItemsOnly(GameTestHelper helper) {
        Slime slime = dumb(slime(helper, 2, 8.5F, FLOOR, 8.5F));
        // The rotten flesh and the iron ingot are placed 0.2 apart at the slime's spot, so both
        // are equally in reach and only the item type decides.
        helper.m_177189_(Items.f_42583_, 8.5F, FLOOR + 0.2F, 8.5F);
        helper.m_177189_(Items.f_42416_, 8.7F, FLOOR + 0.2F, 8.5F);

        helper.m_177306_(30, () -> {
            helper.m_246336_(count(helper, Items.f_42583_) == 0, "rotten flesh not absorbed");
            helper.m_246336_(count(helper, Items.f_42416_) == 1, "iron ingot was absorbed");
            // A single rotten flesh must add at least 4 biomass.
            helper.m_246336_(SlimeData.getBiomass(slime) >= 4,
                "biomass was not increased: " + SlimeData.getBiomass(slime));
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 40)
    public static void growthIsStagedAndCapped(GameTestHelper helper) {
        Slime slime = dumb(slime(helper, 1, 8.5F, FLOOR, 8.5F));

        // The stages are cumulative: 1 does not grow a small slime, 1 + 11 = 12 reaches medium,
        // and 24 more reaches large.
        SlimeGrowth.feed(slime, 1);
        helper.m_246336_(slime.m_33632_() == 1, "one item's worth of biomass grew the slime");

        SlimeGrowth.feed(slime, 11);
        helper.m_246336_(slime.m_33632_() == 2, "small did not become medium, size=" + slime.m_33632_());

        SlimeGrowth.feed(slime, 24);
        helper.m_246336_(slime.m_33632_() == 4, "medium did not become large, size=" + slime.m_33632_());

        // The cap: past large there is nothing left to grow into.
        SlimeGrowth.feed(slime, 1000);
        helper.m_246336_(slime.m_33632_() == 4, "slime grew past large");
        // Whatever is fed, biomass must stay at 80 or below.
        helper.m_246336_(SlimeData.getBiomass(slime) <= 80.0F,
            "biomass is not capped: " + SlimeData.getBiomass(slime));
        helper.m_177412_();
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 40)
    public static void growthWaitsForRoom(GameTestHelper helper) {
        // A low ceiling leaving two blocks of headroom above the floor.
        for (int x = 4; x <= 12; x++) {
            for (int z = 4; z <= 12; z++) {
                // A stone slab at FLOOR+2 leaves two blocks of headroom over a 9x9 area around the
                // slime.
                helper.m_177107_(x, FLOOR + 2, z, Blocks.f_50069_);
            }
        }

        Slime slime = dumb(slime(helper, 2, 8.5F, FLOOR, 8.5F));
        // 24 biomass would be enough to grow a medium slime to large, so only the lack of room
        // stops it.
        SlimeData.setBiomass(slime, 24);

        // A failed tryGrow must leave both size and biomass as they were, so a blocked attempt
        // does not use up biomass.
        helper.m_246336_(!SlimeGrowth.tryGrow(slime), "slime grew inside a space too small for it");
        helper.m_246336_(slime.m_33632_() == 2 && SlimeData.getBiomass(slime) == 24,
            "biomass or size changed without growth");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 40)
    public static void biomassSurvivesSaveAndLoad(GameTestHelper helper) {
        Slime slime = dumb(slime(helper, 2, 8.5F, FLOOR, 8.5F));
        // The biomass is a fraction and the cooldown an exact number, so both are checked for an
        // exact match after the reload.
        SlimeData.setBiomass(slime, 7.5F);
        SlimeData.setReproductionCooldown(slime, 1234);

        CompoundTag saved = slime.m_20240_(new CompoundTag());
        saved.m_128359_("id", "minecraft:slime");
        // Loaded only, not added to the level.
        Entity loaded = EntityType.m_20642_(saved, helper.m_177100_()).orElse(null);

        helper.m_246336_(loaded instanceof Slime, "could not reload the slime");
        Slime copy = (Slime) loaded;
        helper.m_246336_(SlimeData.getBiomass(copy) == 7.5F, "biomass lost: " + SlimeData.getBiomass(copy));
        helper.m_246336_(SlimeData.getReproductionCooldown(copy) == 1234, "cooldown lost");
        helper.m_246336_(copy.m_33632_() == 2, "size lost");
        helper.m_177412_();
    }

    // ------------------------------------------------------------------ surrounding players

    /**
     * A large slime engulfs a player, rooting and smothering them, and lets go once it dies.
     */
    @GameTest(m_177046_ = ARENA, m_177042_ = 300)
    public static void largeSlimeEngulfsAndReleasesPlayer(GameTestHelper helper) {
        // The player and a size-4 slime start in the same spot, and the slime keeps its goals.
        Player player = survivalPlayer(helper, 8.5, FLOOR, 8.5);
        Slime slime = slime(helper, 4, 8.5F, FLOOR, 8.5F);
        // Goals are kept for this one.
        helper.m_177423_(() -> slime.m_6710_(player));
        float startHealth = player.m_21223_();

        // Rooted and slowly smothered.
        helper.m_177306_(45, () -> {
            MobEffectInstance slow = player.m_21124_(MobEffects.f_19597_);
            // Being rooted is checked as an effect on the player with an amplifier of 6 or more.
            helper.m_246336_(slow != null && slow.m_19564_() >= 6, "player is not rooted");
            helper.m_246336_(player.m_20146_() < player.m_6062_(), "player is not losing air");
            helper.m_246336_(player.m_21223_() < startHealth, "player took no damage");
            // The slime is killed at tick 45, after all three checks, so the release can be
            // checked 30 ticks later.
            slime.m_6074_();
        });

        helper.m_177306_(75, () -> {
            helper.m_246336_(!slime.m_6084_(), "slime survived");
            // The effect must be gone 30 ticks after the slime's death.
            helper.m_246336_(!player.m_21023_(MobEffects.f_19597_), "player is still rooted after the slime died");
            helper.m_177412_();
        });
    }

    // ------------------------------------------------------------------ reproduction

    @GameTest(m_177046_ = ARENA, m_177042_ = 200)
    public static void largeSlimeReproducesOnceThenWaits(GameTestHelper helper) {
        fence(helper);
        Slime parent = dumb(slime(helper, 4, 8.5F, FLOOR, 8.5F));
        // With 40 biomass, the slime must spend 25 and keep 15 (checked at tick 30).
        SlimeData.setBiomass(parent, 40);

        final int[] after = {0};
        helper.m_177306_(30, () -> {
            List<Slime> area = helper.m_177100_().m_45976_(Slime.class, bounds(helper));
            // The count includes the parent, so 3 to 4 slimes means 2 to 3 offspring.
            after[0] = area.size();
            // 2 or 3 offspring, all small.
            helper.m_246336_(after[0] >= 3 && after[0] <= 4, "expected 2-3 offspring, found " + (after[0] - 1));
            long small = area.stream().filter(s -> s.m_33632_() == 1).count();
            // Every slime except the parent must be size 1, so the count of size-1 slimes must
            // equal the total minus one.
            helper.m_246336_(small == after[0] - 1, "offspring are not small slimes");
            helper.m_246336_(Math.abs(SlimeData.getBiomass(parent) - 15) < 0.01F,
                "biomass not spent: " + SlimeData.getBiomass(parent));
            helper.m_246336_(SlimeData.getReproductionCooldown(parent) > 5000, "no cooldown set");

            // Refill it: the cooldown must hold even with plenty of biomass again.
            SlimeData.setBiomass(parent, 40);
        });

        helper.m_177306_(80, () -> {
            int now = helper.m_177100_().m_45976_(Slime.class, bounds(helper)).size();
            // The total must not change between tick 30 and tick 80, even though the parent has 40
            // biomass again.
            helper.m_246336_(now == after[0], "reproduced again during the cooldown");
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = ARENA, m_177042_ = 100)
    public static void hungrySlimesDoNotReproduce(GameTestHelper helper) {
        fence(helper);
        // A large slime just short of the biomass requirement.
        Slime parent = dumb(slime(helper, 4, 8.5F, FLOOR, 8.5F));
        // 39 is one below the 40 that led to reproduction in the test above.
        SlimeData.setBiomass(parent, 39);

        // And a medium one with plenty of biomass.
        Slime medium = dumb(slime(helper, 2, 4.5F, FLOOR, 4.5F));
        // A medium slime has more than enough biomass but must still not reproduce; only the two
        // starting slimes may be in the box.
        SlimeData.setBiomass(medium, 20);

        helper.m_177306_(50, () -> {
            helper.m_246336_(helper.m_177100_().m_45976_(Slime.class, bounds(helper)).size() == 2,
                "a slime reproduced without meeting the requirements");
            helper.m_177412_();
        });
    }
}
