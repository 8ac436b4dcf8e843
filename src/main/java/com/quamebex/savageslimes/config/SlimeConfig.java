/*
 * Declares the mod's common config as one ForgeConfigSpec, built once in a static initializer that
 * groups entries into movement, combat, ceiling, biomass and reproduction sections. Each public
 * field is a handle whose get() returns the loaded value, and the event handlers read it at the
 * moment they need it rather than caching it.
 */
package com.quamebex.savageslimes.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SlimeConfig {
    /**
     * Assigned last in the static block, after every define call, so the built spec holds all the
     * handles below; the mod constructor registers it with Forge.
     */
    public static final ForgeConfigSpec SPEC;

    // movement
    public static final ForgeConfigSpec.DoubleValue GLIDE_SPEED;
    public static final ForgeConfigSpec.DoubleValue HUNT_SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CEILING_LURK_CHANCE;

    // combat
    public static final ForgeConfigSpec.DoubleValue CONTACT_DAMAGE;
    /**
     * onJoinLevel subtracts 1.0 from this and applies the rest as a MULTIPLY_BASE modifier, so 2.0
     * adds one times base and doubles max health; the 1.0 floor keeps that extra from going
     * negative, and exactly 1.0 leaves no modifier.
     */
    public static final ForgeConfigSpec.DoubleValue HEALTH_MULTIPLIER;
    /**
     * onLivingHurt multiplies matching damage by this, so at the default 3.0 a 4 point burn
     * becomes 12; the 1.0 floor means the handler never lowers such damage.
     */
    public static final ForgeConfigSpec.DoubleValue FIRE_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue ENGULF_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue SUFFOCATION_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue HUNT_ANIMALS;

    // ceiling ambush
    public static final ForgeConfigSpec.DoubleValue CEILING_DETECTION_RANGE;
    /**
     * Measured in ticks, 20 to a second, so the default 200 is ten seconds and the upper bound
     * 72000 is one hour.
     */
    public static final ForgeConfigSpec.IntValue CEILING_DROP_COOLDOWN;
    public static final ForgeConfigSpec.DoubleValue CEILING_DROP_DAMAGE;

    // biomass
    public static final ForgeConfigSpec.DoubleValue BIOMASS_SMALL_TO_MEDIUM;
    public static final ForgeConfigSpec.DoubleValue BIOMASS_MEDIUM_TO_LARGE;
    /**
     * onLivingDrops multiplies the victim's max health by this, so a 20 health victim adds 5
     * biomass at the default 0.25, before the stage multiplier.
     */
    public static final ForgeConfigSpec.DoubleValue BIOMASS_PER_VICTIM_HEALTH;
    /**
     * Applied in onLivingDrops to the whole kill total, organic drops included, when the killer is
     * MEDIUM; SMALL killers use 1.0, and 0.0 makes kills worth nothing.
     */
    public static final ForgeConfigSpec.DoubleValue MEDIUM_KILL_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue LARGE_KILL_MULTIPLIER;
    /**
     * Checked in onLivingTick before the item search, so turning it off skips that search
     * entirely.
     */
    public static final ForgeConfigSpec.BooleanValue ABSORB_DROPPED_ITEMS;
    /**
     * Only consulted when the victim is a Player; other victims always have their organic drops
     * digested.
     */
    public static final ForgeConfigSpec.BooleanValue DIGEST_PLAYER_ITEMS;

    // reproduction
    public static final ForgeConfigSpec.DoubleValue REPRODUCTION_BIOMASS;
    /**
     * The ranges alone do not tie this to requiredBiomass, so a cost above the required amount is
     * accepted.
     */
    public static final ForgeConfigSpec.DoubleValue REPRODUCTION_COST;
    /**
     * Counted in ticks; onLivingTick lowers the stored cooldown by 20 once every 20 ticks, so the
     * default 6000 lasts 300 such steps.
     */
    public static final ForgeConfigSpec.IntValue REPRODUCTION_COOLDOWN;
    public static final ForgeConfigSpec.IntValue MAX_NEARBY_SLIMES;

    static {
        // Each push is matched by a pop before the next section, so every key lands under exactly
        // one section, for example movement.glideSpeed.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("movement");
        GLIDE_SPEED = b.comment("Glide speed of a medium slime in blocks per second. Small slimes are 1.5x faster, large slimes 0.6x.")
                .defineInRange("glideSpeed", 1.8d, 0.1d, 20.0d);
        HUNT_SPEED_MULTIPLIER = b.comment("Speed multiplier while a slime has a target.")
                .defineInRange("huntSpeedMultiplier", 1.5d, 1.0d, 5.0d);
        CEILING_LURK_CHANCE = b.comment("Chance that an idle slime on the ground, next to a wall that reaches a ceiling, climbs up to lurk there.")
                .defineInRange("ceilingLurkChance", 0.4d, 0.0d, 1.0d);
        b.pop();

        b.push("combat");
        CONTACT_DAMAGE = b.comment("Contact damage of a medium slime per hit (once a second). Small slimes deal half, large slimes double.")
                .defineInRange("contactDamage", 2.0d, 0.0d, 100.0d);
        HEALTH_MULTIPLIER = b.comment("Multiplier on vanilla slime max health (1, 4 and 16 for small, medium and large). 1.0 keeps vanilla health.")
                .defineInRange("healthMultiplier", 2.0d, 1.0d, 100.0d);
        FIRE_DAMAGE_MULTIPLIER = b.comment("Multiplier applied to fire and lava damage taken by slimes.")
                .defineInRange("fireDamageMultiplier", 3.0d, 1.0d, 100.0d);
        ENGULF_DAMAGE = b.comment("Damage per second dealt to a creature engulfed by a large slime.")
                .defineInRange("engulfDamage", 2.0d, 0.0d, 100.0d);
        SUFFOCATION_DAMAGE = b.comment("Damage per second once an engulfed creature has run out of air.")
                .defineInRange("suffocationDamage", 2.0d, 0.0d, 100.0d);
        HUNT_ANIMALS = b.comment("Whether slimes also hunt animals (in addition to players and iron golems) so they can feed.")
                .define("huntAnimals", true);
        b.pop();

        b.push("ceiling");
        CEILING_DETECTION_RANGE = b.comment("How far below itself (blocks) a slime hanging from a ceiling looks for prey to drop onto.")
                .defineInRange("detectionRange", 10.0d, 1.0d, 64.0d);
        CEILING_DROP_COOLDOWN = b.comment("Ticks before a slime may perform another ceiling drop.")
                .defineInRange("dropCooldown", 200, 20, 72000);
        CEILING_DROP_DAMAGE = b.comment("Extra damage dealt by the impact of a ceiling drop.")
                .defineInRange("dropDamage", 4.0d, 0.0d, 100.0d);
        b.pop();

        b.push("biomass");
        BIOMASS_SMALL_TO_MEDIUM = b.comment("Biomass a small slime must absorb to grow into a medium slime (spent on growth).")
                .defineInRange("smallToMedium", 12.0d, 1.0d, 10000.0d);
        BIOMASS_MEDIUM_TO_LARGE = b.comment("Biomass a medium slime must absorb to grow into a large slime (spent on growth).")
                .defineInRange("mediumToLarge", 24.0d, 1.0d, 10000.0d);
        BIOMASS_PER_VICTIM_HEALTH = b.comment("Biomass gained per point of max health of a slain victim, on top of its organic drops.")
                .defineInRange("perVictimHealth", 0.25d, 0.0d, 100.0d);
        MEDIUM_KILL_MULTIPLIER = b.comment("Biomass gained from kills is multiplied by this for medium slimes.")
                .defineInRange("mediumKillMultiplier", 1.5d, 0.0d, 100.0d);
        LARGE_KILL_MULTIPLIER = b.comment("Biomass gained from kills is multiplied by this for large slimes.")
                .defineInRange("largeKillMultiplier", 2.0d, 0.0d, 100.0d);
        ABSORB_DROPPED_ITEMS = b.comment("Whether slimes absorb organic item entities lying on the ground they touch.")
                .define("absorbDroppedItems", true);
        DIGEST_PLAYER_ITEMS = b.comment("Whether organic items in the inventory of a player killed by a slime are digested.")
                .define("digestPlayerItems", true);
        b.pop();

        b.push("reproduction");
        REPRODUCTION_BIOMASS = b.comment("Biomass a large slime must have stored before it can reproduce.")
                .defineInRange("requiredBiomass", 40.0d, 1.0d, 10000.0d);
        REPRODUCTION_COST = b.comment("Biomass consumed by a reproduction.")
                .defineInRange("cost", 25.0d, 0.0d, 10000.0d);
        REPRODUCTION_COOLDOWN = b.comment("Ticks between reproductions of the same slime.")
                .defineInRange("cooldown", 6000, 20, 1728000);
        MAX_NEARBY_SLIMES = b.comment("Reproduction is suppressed while this many slimes are within 24 blocks.")
                .defineInRange("maxNearbySlimes", 16, 1, 1000);
        b.pop();

        SPEC = b.build();
    }

    private SlimeConfig() {}
}
