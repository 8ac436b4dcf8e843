// Stand-in for Minecraft's LivingEntity (host not available here): health and MAX_HEALTH, hurt, death and drops, effects, air, and the living tick.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    private float lastHurt;
    private int deathTime;
    public float f_20883_;
    public float f_20885_;
    private float speed;
    private float zza;
    private float xxa;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level, double maxHealth) {
        super(type, level);
        // Only MAX_HEALTH is registered here, so m_21051_ gives null for armor, movement speed and
        // the other attributes Minecraft gives every living entity.
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_));
        m_21051_(Attributes.f_22276_).setBaseValue(maxHealth);
        health = (float) maxHealth;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).getValue();
    }

    public void m_21153_(float health) {
        this.health = Math.max(0F, Math.min(health, m_21233_()));
    }

    public boolean m_21224_() {
        return health <= 0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !m_21224_();
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_21564_(float zza) {
        this.zza = zza;
    }

    public void m_21570_(float xxa) {
        this.xxa = xxa;
    }

    /**
     * Here the new effect replaces any old one of its kind and true always comes back, unlike
     * Minecraft, which can refuse an effect and merges it with one already present.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /**
     * Refused when dead; while invulnerableTime > 10 only the part above the last damage counts,
     * else invulnerableTime becomes 20; LivingHurtEvent may change the amount or cancel.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_()) return false;
        // No LivingAttackEvent is posted and no armor, absorption or effect lowers the amount
        // here, unlike Forge and Minecraft, which do both before health drops.
        float damage = amount;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            damage = amount - lastHurt;
        } else {
            f_19802_ = 20;
        }
        lastHurt = amount;
        LivingHurtEvent event = new LivingHurtEvent(this, source, damage);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        m_21153_(health - event.getAmount());
        if (m_21224_()) die(source);
        return true;
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    /** Drops go through LivingDropsEvent (handlers may remove or add; cancelled: nothing drops) into the level. */
    protected void die(DamageSource source) {
        // No LivingDeathEvent is posted and no loot table or experience drops here, unlike Forge
        // and Minecraft.
        List<ItemEntity> drops = new ArrayList<>();
        List<ItemStack> stacks = new ArrayList<>();
        dropItems(stacks);
        for (ItemStack stack : stacks) {
            drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
        }
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
            drops.forEach(m_9236_()::m_7967_);
        }
    }

    /** Adds the stacks this entity drops on death. */
    protected void dropItems(List<ItemStack> drops) {
    }

    @Override
    protected void land(float fallDistance) {
        LivingFallEvent event = new LivingFallEvent(this, fallDistance, 1.0F);
        if (!MinecraftForge.EVENT_BUS.post(event) && event.getDistance() > 3.0F) {
            m_6469_(m_269291_().fall(), (event.getDistance() - 3.0F) * event.getDamageMultiplier());
        }
    }

    /** LivingTickEvent, effects, air, invulnerability, AI, then travel; a dead entity is removed after 20 ticks. */
    @Override
    public void tick() {
        super.tick();
        if (m_21224_()) {
            if (++deathTime >= 20) remove(RemovalReason.KILLED);
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) it.remove();
        }
        m_20301_(Math.min(m_20146_() + 4, m_6062_()));
        if (f_19802_ > 0) f_19802_--;
        aiStep();
        travel();
    }

    protected void aiStep() {
    }

    /** Moves by the delta movement, then gravity 0.08 and drag 0.98, friction 0.91 in the air and 0.6 × 0.91 on the ground. */
    protected void travel() {
        // Speed, zza and xxa are never read here, so only the delta movement moves the entity,
        // unlike Minecraft's travel, which turns them into acceleration and takes friction from
        // the block underfoot.
        move(m_20184_());
        Vec3 v = m_20184_();
        double friction = m_20096_() ? 0.6 * 0.91 : 0.91;
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * friction);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.m_128350_("Health", health);
        ListTag list = new ListTag();
        for (AttributeInstance instance : attributes.values()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Name", instance.getAttribute().getName());
            entry.putDouble("Base", instance.getBaseValue());
            ListTag modifiers = new ListTag();
            for (AttributeModifier modifier : instance.getModifiers()) {
                CompoundTag m = new CompoundTag();
                m.m_128359_("UUID", modifier.getId().toString());
                m.m_128359_("Name", modifier.getName());
                m.putDouble("Amount", modifier.m_22218_());
                m.m_128405_("Operation", modifier.getOperation().ordinal());
                modifiers.add(m);
            }
            entry.m_128365_("Modifiers", modifiers);
            list.add(entry);
        }
        tag.m_128365_("Attributes", list);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ListTag list = tag.getList("Attributes");
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            for (AttributeInstance instance : attributes.values()) {
                if (!instance.getAttribute().getName().equals(entry.getString("Name"))) continue;
                instance.setBaseValue(entry.getDouble("Base"));
                ListTag modifiers = entry.getList("Modifiers");
                for (int j = 0; j < modifiers.size(); j++) {
                    CompoundTag m = modifiers.getCompound(j);
                    UUID id = UUID.fromString(m.getString("UUID"));
                    instance.m_22120_(id);
                    instance.m_22125_(new AttributeModifier(id, m.getString("Name"), m.getDouble("Amount"),
                            AttributeModifier.Operation.values()[m.m_128451_("Operation")]));
                }
            }
        }
        if (tag.m_128425_("Health", Tag.TAG_FLOAT)) m_21153_(tag.m_128457_("Health"));
    }
}
