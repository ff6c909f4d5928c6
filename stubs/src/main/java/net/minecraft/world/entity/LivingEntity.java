// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: attributes, health, effects and hurting.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    public boolean f_20911_;
    public int f_20913_;
    public float zza, xxa, yya;
    private float health;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.SUPPLIERS.get(type);
        if (supplier != null) supplier.bases().forEach((a, base) -> attributes.put(a, new AttributeInstance(base)));
        AttributeInstance maxHealth = m_21051_(Attributes.f_22276_);
        health = maxHealth != null ? (float) maxHealth.getValue() : 20.0f;
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    /**
     * Always empty here, since no equipment is kept.
     */
    public ItemStack m_21205_() { return ItemStack.EMPTY; }
    public float getHealth() { return health; }
    public boolean m_6084_() { return !isRemoved() && health > 0; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_21564_(float v) { zza = v; }
    public void m_21567_(float v) { xxa = v; }
    public void m_21570_(float v) { yya = v; }

    // Swings the hand: restarts the swing unless one is in its first half; the tick advances it.
    public void m_6674_(InteractionHand hand) {
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
        }
    }

    /**
     * Replaces any existing instance outright, whereas Minecraft merges it with a weaker or
     * shorter one and can refuse the effect.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    /**
     * Subtracts the full amount on every call, whereas Minecraft's hurt also applies armor, a
     * short invulnerability window after a hit, and death handling.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        health -= amount;
        if (source.m_7639_() instanceof LivingEntity) lastHurtByMobTimestamp = f_19797_;
        SoundEvent sound = m_7975_(source);
        if (sound != null) level.m_5594_(null, m_20183_(), sound, SoundSource.HOSTILE, 1.0f, 1.0f);
        return true;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.GENERIC_HURT;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20911_ && ++f_20913_ >= 6) {
            f_20911_ = false;
            f_20913_ = 0;
        }
    }
}
