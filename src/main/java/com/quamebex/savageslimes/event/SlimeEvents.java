/*
 * Forge event handlers that give slimes for which SavageSlime.is holds their savage behaviour. On
 * joining a level such a slime gets a GlideMoveControl and the SavageBrain goals once, plus a max
 * health modifier kept in step with the config. Its tick handler drives SlimeCombat, absorbs
 * organic items when enabled and runs growth and reproduction checks. Kills by a savage slime turn
 * the victim's organic drops and max health into biomass through SlimeGrowth.feed, while fire
 * damage to savage slimes is scaled and their falls are cancelled.
 */
package com.quamebex.savageslimes.event;

import com.quamebex.savageslimes.SavageSlimes;
import com.quamebex.savageslimes.config.SlimeConfig;
import com.quamebex.savageslimes.slime.GlideMoveControl;
import com.quamebex.savageslimes.slime.OrganicMatter;
import com.quamebex.savageslimes.slime.SavageBrain;
import com.quamebex.savageslimes.slime.SavageSlime;
import com.quamebex.savageslimes.slime.SlimeCombat;
import com.quamebex.savageslimes.slime.SlimeData;
import com.quamebex.savageslimes.slime.SlimeGrowth;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SavageSlimes.MODID)
public final class SlimeEvents {
    private SlimeEvents() {}

    /**
     * Fixed so the same modifier can be found, compared and removed on every later join, rather
     * than a new one piling up each time the slime loads.
     */
    private static final UUID TOUGHNESS_ID = UUID.fromString("5a6e0c3e-7d7b-4f0e-9a43-6a1d2f3b8c11");

    /**
     * Scale slime max health by the configured multiplier, keeping the slime's current health ratio.
     */
    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !SavageSlime.is(event.getEntity())) return;
        Slime slime = (Slime) event.getEntity();
        // The savage brain replaces vanilla's, once per entity.
        if (!(slime.m_21566_() instanceof GlideMoveControl)) {
            slime.f_21342_ = new GlideMoveControl(slime);
            slime.f_21345_.m_148105_().clear();
            slime.f_21346_.m_148105_().clear();
            SavageBrain.registerGoals(slime);
        }
        AttributeInstance maxHealth = slime.m_21051_(Attributes.f_22276_);
        // With the default 2.0, extra is 1.0; MULTIPLY_BASE then adds 1.0 times base, so a base of
        // 4 becomes 8.
        double extra = SlimeConfig.HEALTH_MULTIPLIER.get() - 1.0;
        AttributeModifier existing = maxHealth.m_22111_(TOUGHNESS_ID);
        // Returns early when the modifier already carries extra, or none exists and extra is zero,
        // so repeated joins leave health untouched.
        if (existing != null ? existing.m_22218_() == extra : extra == 0.0) return;

        // Taken before the modifier changes: a slime at 2 of 4 has ratio 0.5 and is set to 4 once
        // its max becomes 8.
        float ratio = slime.m_21223_() / slime.m_21233_();
        // Removed first so a changed multiplier replaces the old modifier instead of sitting
        // alongside it; at zero extra nothing is re-added.
        maxHealth.m_22120_(TOUGHNESS_ID);
        if (extra > 0) {
            maxHealth.m_22125_(new AttributeModifier(TOUGHNESS_ID, "Savage slime toughness",
                    extra, AttributeModifier.Operation.MULTIPLY_BASE));
        }
        slime.m_21153_(ratio * slime.m_21233_());
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Slime slime)) return;
        if (slime.m_9236_().f_46443_ || !SavageSlime.is(slime) || slime.m_21224_() || slime.m_21525_()) return;

        if (slime.m_21566_() instanceof GlideMoveControl control) {
            SlimeCombat.tick(slime, control);
        }

        // The event fires every tick, so the modulus checks run absorption one tick in ten and
        // growth work one tick in twenty.
        int age = slime.f_19797_;
        if (age % 10 == 0 && SlimeConfig.ABSORB_DROPPED_ITEMS.get()) {
            absorbNearbyItems(slime);
        }
        if (age % 20 == 0) {
            int cooldown = SlimeData.getReproductionCooldown(slime);
            // Lowered by 20 per pass to stay in ticks; values at or below zero are left as they
            // are.
            if (cooldown > 0) SlimeData.setReproductionCooldown(slime, cooldown - 20);
            SlimeGrowth.tryGrow(slime);
            SlimeGrowth.tryReproduce(slime);
        }
    }

    private static void absorbNearbyItems(Slime slime) {
        List<ItemEntity> items = slime.m_9236_().m_6443_(ItemEntity.class,
                slime.m_20191_().m_82400_(0.3), e -> e.m_6084_() && OrganicMatter.isOrganic(e.m_32055_()));
        for (ItemEntity item : items) {
            float biomass = OrganicMatter.biomassOf(item.m_32055_());
            item.m_146870_();
            SlimeGrowth.feed(slime, biomass);
        }
    }

    /** A slain victim is digested into biomass; organic drops are consumed instead of dropped. */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Runs before the killer checks, so a savage slime gets its balls whatever killed it.
        if (SavageSlime.is(event.getEntity())) dropSlimeBalls((Slime) event.getEntity(), event);
        Entity killer = event.getSource().m_7639_() != null ? event.getSource().m_7639_() : event.getSource().m_7640_();
        if (!(killer instanceof Slime slime) || !SavageSlime.is(slime) || !slime.m_6084_()) return;
        LivingEntity victim = event.getEntity();
        // Slime victims yield no biomass, which covers savage slimes killed by other slimes.
        if (victim instanceof Slime) return;

        float biomass = 0;
        if (!(victim instanceof Player) || SlimeConfig.DIGEST_PLAYER_ITEMS.get()) {
            // The iterator's remove takes each organic drop out of the event's list during the
            // loop, so it is digested rather than spawned.
            Iterator<ItemEntity> drops = event.getDrops().iterator();
            while (drops.hasNext()) {
                ItemEntity drop = drops.next();
                if (OrganicMatter.isOrganic(drop.m_32055_())) {
                    biomass += OrganicMatter.biomassOf(drop.m_32055_());
                    drops.remove();
                }
            }
        }
        // Example: drops worth 3 plus a 20 health victim at 0.25 give 8, and a MEDIUM killer at
        // 1.5 stores 12.
        biomass += victim.m_21233_() * SlimeConfig.BIOMASS_PER_VICTIM_HEALTH.get();
        biomass *= switch (SavageSlime.Stage.of(slime)) {
            case SMALL -> 1.0f;
            case MEDIUM -> SlimeConfig.MEDIUM_KILL_MULTIPLIER.get().floatValue();
            case LARGE -> SlimeConfig.LARGE_KILL_MULTIPLIER.get().floatValue();
        };
        SlimeGrowth.feed(slime, biomass);
    }

    /** A dead savage slime leaves slime balls for its stage and, shrunk to the smallest size, nothing to split. */
    private static void dropSlimeBalls(Slime slime, LivingDropsEvent event) {
        int balls = switch (SavageSlime.Stage.of(slime)) {
            case SMALL -> 0; // vanilla's own 0-2
            case MEDIUM -> 1 + slime.m_217043_().m_188503_(4);
            case LARGE -> 2 + slime.m_217043_().m_188503_(7);
        };
        if (balls > 0) {
            event.getDrops().add(new ItemEntity(slime.m_9236_(), slime.m_20185_(), slime.m_20186_(), slime.m_20189_(),
                    new ItemStack(Items.f_42518_, balls)));
        }
        // The ball count above was taken before this call, from the stage as it stood.
        slime.m_7839_(1, false);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (SavageSlime.is(event.getEntity()) && event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            // The config value is a double, so the product is cast back to float; 4 damage at 3.0
            // becomes 12.
            event.setAmount((float) (event.getAmount() * SlimeConfig.FIRE_DAMAGE_MULTIPLIER.get()));
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        // Cancelling spares savage slimes fall damage, so a slime dropping from a ceiling lands
        // unhurt.
        if (SavageSlime.is(event.getEntity())) event.setCanceled(true);
    }
}
