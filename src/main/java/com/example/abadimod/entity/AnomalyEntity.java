/*
 * Implements a hostile GeckoLib-animated monster whose server-side per-call update drives most of
 * its behaviour: stalking and scaring the nearest player, toggling doors, removing and placing
 * blocks, stealing hotbar items, teleporting near distant players and spawning short-lived decoy
 * copies. Phase, AI state and the animation flags live in synced entity data behind the getters
 * and setters, and the three GeckoLib controllers read those flags to pick animations. In
 * ModDimensions.ART_MINERS_S6_LEVEL the number of CORRUPTED_HARD_DRIVE items the nearest player
 * carries selects phase 2 chasing or a transformation, while elsewhere duplicate anomalies remove
 * themselves. Transformation takes two steps: transform() starts a 40-call timer, and the update
 * method finishes it through setTransformed(true), which also rewrites the speed and damage base
 * values. Item theft goes through tryStealFromPlayer from both the random phase-1 roll and
 * successful melee hits, and both share one 200-call cooldown.
 */
package com.example.abadimod.entity;

import com.example.abadimod.entity.goal.AggressiveGoal;
import com.example.abadimod.entity.goal.ParanoiaGoal;
import com.example.abadimod.entity.goal.StalkerGoal;
import com.example.abadimod.entity.goal.StalkingGoal;
import com.example.abadimod.registry.ModDimensions;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Instance state comes in two kinds: synced data accessors for what the animation controllers and
 * other classes read, and plain int fields for server-only timers, which m_7380_ does not write
 * and which restart from their initializers when the entity is loaded.
 */
public class AnomalyEntity extends Monster implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Data Accessors
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Every accessor is registered against AnomalyEntity.class; PHASE and AI_STATE use the integer
     * serializer and the flags the boolean one, and each gets its default in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMED = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_HOLDING_ITEM = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_RUNNING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WALKING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_IDLE = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_ATTACKING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMED_ATTACKING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMED_WALKING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMED_RUNNING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);

    /**
     * A set IS_STALKER or IS_DECOY flag keeps an entity out of the persistent AI block of the
     * update method; a decoy also skips everything after its lifetime counter.
     */
    private static final EntityDataAccessor<Boolean> IS_STALKER = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_DECOY = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    /**
     * The S6 branch sets this to 0 or 1; any other value arrives only through setAIState,
     * setAiState or a saved AIState tag.
     */
    private static final EntityDataAccessor<Integer> AI_STATE = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Counts down from 10 once a phase-1, untransformed entity gets within 3 blocks of the player;
     * the entity removes itself when the value reaches 1.
     */
    private int vanishTimer = 0;
    private int endDialogPhase = 0;
    private int endDialogTimer = 0;

    public AnomalyEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // تجنّب الماء عند إيجاد المسار
        this.m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes.WATER, -1.0F);
    }

    /**
     * Counts consecutive once-per-20-call checks in which the nearest player is looking at this
     * entity; a single check without a look resets it to 0.
     */
    private int staringChecks = 0;
    /**
     * Set to 200 after a successful door toggle; it only counts down on calls that don't attempt a
     * toggle.
     */
    private int ghostInteractionCooldown = 0;

    /**
     * The 0.35 for f_22279_ and 10.0 for f_22281_ match what setTransformed(false) restores, so an
     * untransformed entity keeps the same numbers after loading.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    /**
     * Defaults: phase 1, idle true, AI state 0 and every other flag false; the slots have to be
     * defined here before any getter or setter touches them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(PHASE, 1);
        this.f_19804_.m_135372_(IS_TRANSFORMED, false);
        this.f_19804_.m_135372_(IS_TRANSFORMING, false);
        this.f_19804_.m_135372_(IS_HOLDING_ITEM, false);
        this.f_19804_.m_135372_(IS_RUNNING, false);
        this.f_19804_.m_135372_(IS_WALKING, false);
        this.f_19804_.m_135372_(IS_IDLE, true);
        this.f_19804_.m_135372_(IS_ATTACKING, false);
        this.f_19804_.m_135372_(IS_TRANSFORMED_ATTACKING, false);
        this.f_19804_.m_135372_(IS_TRANSFORMED_WALKING, false);
        this.f_19804_.m_135372_(IS_TRANSFORMED_RUNNING, false);
        this.f_19804_.m_135372_(IS_STALKER, false);
        this.f_19804_.m_135372_(IS_DECOY, false);
        this.f_19804_.m_135372_(AI_STATE, 0);
    }
    // --- Getters and Setters for Syncing ---
    public boolean isTransformed() { return this.f_19804_.m_135370_(IS_TRANSFORMED); }
    /**
     * Besides the flag, rewrites two attribute base values: transformed gets 0.7 speed (double the
     * untransformed 0.35) and 8.0 damage, untransformed gets 0.35 and 10.0. A missing attribute
     * instance is skipped by the null checks.
     */
    public void setTransformed(boolean t) {
        this.f_19804_.m_135381_(IS_TRANSFORMED, t);

        AttributeInstance speed = this.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = this.m_21051_(Attributes.f_22281_);

        if (t) {
            if (speed != null) {
                speed.m_22100_(0.7); // تسريع عند التحول
            }
            if (damage != null) {
                damage.m_22100_(8.0);
            }
        } else {
            if (speed != null) {
                speed.m_22100_(0.35);
            }
            if (damage != null) {
                damage.m_22100_(10.0);
            }
        }
    }
    public boolean isStalker() { return this.f_19804_.m_135370_(IS_STALKER); }
    public void setStalker(boolean s) { this.f_19804_.m_135381_(IS_STALKER, s); }
    public boolean isDecoy() { return this.f_19804_.m_135370_(IS_DECOY); }
    /**
     * Beyond the flag, m_21557_ turns the entity's AI off; the update method then only counts
     * decoyLifeTicks and removes the decoy after 200 calls.
     */
    public void configureAsDecoy() {
        this.f_19804_.m_135381_(IS_DECOY, true);
        this.m_21557_(true); // Disable AI for the decoy
    }
    public int getPhase() { return this.f_19804_.m_135370_(PHASE); }
    public void setPhase(int p) { this.f_19804_.m_135381_(PHASE, p); }

    /**
     * Only phase, transformed, holding-item and AI state are written; the transforming, stalker,
     * decoy and animation flags and all timer fields are not.
     */
    @Override
    public void m_7380_(@Nonnull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Phase", getPhase());
        compound.m_128379_("IsTransformed", isTransformed());
        compound.m_128379_("IsHoldingItem", isItemEquipped());
        compound.m_128405_("AIState", getAIState());
    }

    /**
     * Reads the same four keys; going through setTransformed reapplies the matching speed and
     * damage base values on load.
     */
    @Override
    public void m_7378_(@Nonnull CompoundTag compound) {
        super.m_7378_(compound);
        setPhase(compound.m_128451_("Phase"));
        setTransformed(compound.m_128471_("IsTransformed"));
        setItemEquipped(compound.m_128471_("IsHoldingItem"));
        setAIState(compound.m_128451_("AIState"));
    }

    /**
     * Delegates to the inherited m_219019_ spawn check and adds no conditions of its own.
     */
    public static boolean checkSpawnRules(EntityType<AnomalyEntity> type, LevelAccessor world, MobSpawnType spawnReason, BlockPos pos, RandomSource random) {
        return m_219019_(type, world, spawnReason, pos, random);
    }

    // --- Getters and Setters ---
    public int getAIState() { return this.f_19804_.m_135370_(AI_STATE); }
    public void setAIState(int s) { this.f_19804_.m_135381_(AI_STATE, s); }

    /**
     * The update method sets IS_HOLDING_ITEM from the main-hand stack on every server call, so a
     * value loaded from the save only lasts until the next update.
     */
    public boolean isItemEquipped() { return this.f_19804_.m_135370_(IS_HOLDING_ITEM); }
    public void setItemEquipped(boolean e) { this.f_19804_.m_135381_(IS_HOLDING_ITEM, e); }

    public boolean isTransforming() { return this.f_19804_.m_135370_(IS_TRANSFORMING); }
    public void setTransforming(boolean t) { this.f_19804_.m_135381_(IS_TRANSFORMING, t); }

    public boolean isRunning() { return this.f_19804_.m_135370_(IS_RUNNING); }
    public void setRunning(boolean r) { this.f_19804_.m_135381_(IS_RUNNING, r); }

    public boolean isWalking() { return this.f_19804_.m_135370_(IS_WALKING); }
    public void setWalking(boolean w) { this.f_19804_.m_135381_(IS_WALKING, w); }

    public boolean isIdle() { return this.f_19804_.m_135370_(IS_IDLE); }
    public void setIdle(boolean i) { this.f_19804_.m_135381_(IS_IDLE, i); }

    public boolean isAttacking() { return this.f_19804_.m_135370_(IS_ATTACKING); }
    public void setAttacking(boolean a) { this.f_19804_.m_135381_(IS_ATTACKING, a); }

    public boolean isTransformedAttacking() { return this.f_19804_.m_135370_(IS_TRANSFORMED_ATTACKING); }
    public void setTransformedAttacking(boolean a) { this.f_19804_.m_135381_(IS_TRANSFORMED_ATTACKING, a); }

    public boolean isTransformedWalking() { return this.f_19804_.m_135370_(IS_TRANSFORMED_WALKING); }
    public void setTransformedWalking(boolean w) { this.f_19804_.m_135381_(IS_TRANSFORMED_WALKING, w); }

    public boolean isTransformedRunning() { return this.f_19804_.m_135370_(IS_TRANSFORMED_RUNNING); }
    public void setTransformedRunning(boolean r) { this.f_19804_.m_135381_(IS_TRANSFORMED_RUNNING, r); }
    // --- AI Goals ---
    @Override
    protected void m_8099_() {
        // Priorities run from 0 to 3: StalkingGoal shares priority 2 with LookAtPlayerGoal, and
        // ParanoiaGoal and AggressiveGoal share priority 3. Each custom goal receives this entity.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new StalkerGoal(this));
        this.f_21345_.m_25352_(2, new StalkingGoal(this));
        this.f_21345_.m_25352_(3, new ParanoiaGoal(this));
        this.f_21345_.m_25352_(3, new AggressiveGoal(this));


        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 32.0F));
        // The target selector holds a single goal for the nearest Player, with true passed through
        // to NearestAttackableTargetGoal.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
    /**
     * Holds 40 while a transformation runs and counts down once per update; only transform() sets
     * it above 0.
     */
    private int transformationTimer = 0;

    // نظام المطاردة المتطور
    private int stalkingTicks = 0; // مدة المطاردة
    /**
     * Stays at 50 for the first 1200 phase-1 stalking ticks, then shrinks by 5 blocks for each
     * whole 400 ticks, down to a floor of 8; read through getTargetStalkingDistance.
     */
    private double currentTargetDistance = 50.0; // المسافة الحالية المستهدفة
    /**
     * The starting value 4800 delays the first steal roll; after each roll that fires, the
     * cooldown is recomputed from depthScale.
     */
    private int inventoryInterferenceCooldown = 4800;
    /**
     * Starts at 900 and is recomputed from depthScale after each vandalizeEnvironment call.
     */
    private int vandalismCooldown = 900;
    /**
     * Shared by the heartbeat effect (40), the heartbeat sound (15) and the scare sound (100), so
     * whichever plays silences the others until the cooldown runs out.
     */
    private int customSoundCooldown = 0;
    private int decoyLifeTicks = 0;
    /**
     * Only tryStealFromPlayer sets this, after a successful theft; it starts at 0, so the first
     * theft is not held back by it.
     */
    private int stealCooldown = 0; // 10 second cooldown (200 ticks)

    /**
     * Per-call update. The two cooldowns drop on both sides, then the rest runs only when m_5776_
     * is false. Order matters: the persistent AI block can remove the entity and return before the
     * transformation timer and the animation flags are updated.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.customSoundCooldown > 0) this.customSoundCooldown--;
        if (this.stealCooldown > 0) this.stealCooldown--;

        if (this.m_9236_().m_5776_()) return;

        // A decoy runs no other logic. It counts to 200, then removes itself via m_146870_, and
        // returns on every call before any player lookup.
        if (this.f_19804_.m_135370_(IS_DECOY)) {
            this.decoyLifeTicks++;
            if (decoyLifeTicks >= 200) this.m_146870_(); // 10 seconds vanish
            return;
        }

        net.minecraft.world.level.Level level = this.m_9236_();
        // Nearest player within 64 blocks, shared by the S6 logic and the depth scaling below.
        // playerUnderground holds in any dimension whenever that player is below y 50.
        net.minecraft.world.entity.player.Player nearbyPlayer = level.m_45930_(this, 64.0);
        // getDiskCount scans the whole inventory, so it only runs while a player is within 64
        // blocks; the 0 otherwise sends the S6 branch to its phase-1 fallback.
        int diskCount = nearbyPlayer != null ? getDiskCount(nearbyPlayer) : 0;
        boolean playerUnderground = nearbyPlayer != null && nearbyPlayer.m_20186_() < 50.0;

// --- ميزة Name-Tag Glitching ---
        if (this.f_19797_ % 60 == 0) {
            // On every 60th call, with one chance in 8 and a nearby player, the custom name
            // becomes the § formatting code plus either the player's name or the fixed fallback
            // string (a coin flip), and m_20340_ gets true. On every other 60th call only false is
            // passed to m_20340_, and the name stays as it was.
            if (this.f_19796_.m_188503_(8) == 0 && nearbyPlayer != null) {
                String realName = this.f_19796_.m_188499_() ? nearbyPlayer.m_7755_().getString() : "unkn0wn_7";
                this.m_6593_(net.minecraft.network.chat.Component.m_237113_("§k" + realName));
                this.m_20340_(true);
            } else {
                this.m_20340_(false);
            }
        }

// --- Ghost Interaction: Door Control ---
        if (ghostInteractionCooldown > 0) {
            // The cooldown only drops on calls where it is above 0, so the next toggle attempt
            // comes at the first multiple of 40 after it reaches 0, and even then only with one
            // chance in 3.
            ghostInteractionCooldown--;
        } else if (this.f_19797_ % 40 == 0 && this.f_19796_.m_188503_(3) == 0) {
            // Scans a 17 by 5 by 17 box around the entity (8 out horizontally, 2 up and down) for
            // a block in any of the three tags, and flips the boolean property f_61446_ on the
            // first match.
            net.minecraft.core.BlockPos pos = this.m_20183_();

            // البحث عن باب قريب (نصف قطر 8 متر)
            for (net.minecraft.core.BlockPos p : net.minecraft.core.BlockPos.m_121940_(pos.m_7918_(-8, -2, -8), pos.m_7918_(8, 2, 8))) {
                net.minecraft.world.level.block.state.BlockState state = this.m_9236_().m_8055_(p);
                if (state.m_204336_(net.minecraft.tags.BlockTags.f_13095_) || state.m_204336_(net.minecraft.tags.BlockTags.f_13055_) || state.m_204336_(net.minecraft.tags.BlockTags.f_13036_)) {
                    // If reading or setting the property throws for a matched state, the exception
                    // is swallowed and the scan moves on without setting the cooldown.
                    try {
                        boolean isOpen = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_);
                        this.m_9236_().m_7731_(p, state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_, !isOpen), 3);
                        // The sound is picked from the state before the toggle.
                        this.m_9236_().m_5594_(null, p, isOpen ? net.minecraft.sounds.SoundEvents.f_12626_ : net.minecraft.sounds.SoundEvents.f_12627_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 0.8f);
                        // The cooldown and the break come only after a successful toggle, so each
                        // attempt changes at most one block.
                        ghostInteractionCooldown = 200;
                        break;
                    } catch (Exception e) {}
                }
            }
        }

// --- منطق الأرتيمس (S6) الخرافي ---
        if (level.m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL)) {
            if (nearbyPlayer != null) this.m_21563_().m_24960_(nearbyPlayer, 180.0f, 180.0f);

            // Three or more drives start a transformation, unless the cap below is reached; in
            // that case this branch still runs and does nothing.
            if (diskCount >= 3 && !isTransformed() && !isTransforming()) {
                // Counts anomalies in the bounding box inflated by 200 that are transformed or
                // transforming. This entity is neither here, so it doesn't count itself: with two
                // others transformed, totalTrans is 2 and it transforms, while a third one blocks
                // it.
                long totalTrans = level.m_45976_(AnomalyEntity.class, this.m_20191_().m_82400_(200.0)).stream().filter(a -> a.isTransformed() || a.isTransforming()).count();
                if (totalTrans < 3) transform();
            } else if (diskCount >= 1 && !isTransformed() && !isTransforming()) {
                // المرحلة الثانية
                this.setPhase(2);
                // Only 1 or 2 drives reach this branch, because three or more always take the
                // branch above while the entity is untransformed.
                this.setAIState(1);
                // Chases only while the player isn't looking and is more than 3 blocks away, at
                // speed 1.5 with two drives and 1.2 with one; being looked at stops navigation
                // instead.
                if (nearbyPlayer != null && !isBeingLookedAtBy(nearbyPlayer)) {
                    double distToPlayer = this.m_20270_(nearbyPlayer);
                    if (distToPlayer > 3.0) {
                        double speed = diskCount >= 2 ? 1.5 : 1.2;
                        this.m_21573_().m_5624_(nearbyPlayer, speed);
                    }
                } else if (nearbyPlayer != null) {
                    this.m_21573_().m_26573_();
                }

                // --- Place a random block next to the player ---
                if (nearbyPlayer != null) {
                    double distToPlayer = this.m_20270_(nearbyPlayer);
                    // Every 160 calls, with the player 4 to 15 blocks away, up to five random
                    // cells within 3 blocks of the player's feet are tried. The first cell that
                    // passes m_60795_, with a cell below that doesn't, gets one of four blocks
                    // chosen uniformly plus a sound, and the loop stops.
                    if (this.f_19797_ % 160 == 0 && distToPlayer < 15.0 && distToPlayer > 4.0) {
                        for (int i = 0; i < 5; i++) {
                            net.minecraft.core.BlockPos pos = nearbyPlayer.m_20183_().m_7918_(this.f_19796_.m_188503_(7) - 3, 0, this.f_19796_.m_188503_(7) - 3);
                            if (level.m_8055_(pos).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                                net.minecraft.world.level.block.state.BlockState coinBlock = switch(this.f_19796_.m_188503_(4)) {
                                    case 0 -> net.minecraft.world.level.block.Blocks.f_50135_.m_49966_();
                                    case 1 -> net.minecraft.world.level.block.Blocks.f_50033_.m_49966_();
                                    case 2 -> net.minecraft.world.level.block.Blocks.f_50310_.m_49966_();
                                    default -> net.minecraft.world.level.block.Blocks.f_50080_.m_49966_();
                                };
                                level.m_7731_(pos, coinBlock, 3);
                                level.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_12447_, net.minecraft.sounds.SoundSource.BLOCKS, 0.7f, 0.5f);
                                break;
                            }
                        }
                    }

                    // مهاجمة اللاعب عندما يكون قريباً
                    if (this.f_19797_ % 40 == 0 && distToPlayer < 3.0) {
                        // Every 40 calls within 3 blocks, the entity swings and attacks directly;
                        // the attack goes through the m_7327_ override below and can steal an
                        // item.
                        this.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
                        this.m_7327_(nearbyPlayer);
                    }
                }
            } else {
                // Reached with no drives, and also whenever the entity is transformed or
                // transforming, because both branches above require neither flag. Phase and AI
                // state are then reset to 1 and 0 on every call, which overwrites the phase 3 set
                // when a transformation finishes.
                this.setPhase(1);
                this.setAIState(0);
            }
        }

        // Stalkers and decoys skip this whole block: despawning, staring, teleporting, block
        // breaking and decoy spawning.
        if (!this.f_19804_.m_135370_(IS_DECOY) && !this.f_19804_.m_135370_(IS_STALKER)) {
            // Persistent AI Logic
            boolean isS6World = this.m_9236_().m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL);
            if (isS6World) {
                // في مرحلة الأرتيمس (S6) ، لا نغادر أبداً ونستمر في السعي
            } else {
                // The IsReturningTalker persistent-data flag exempts the entity from both
                // self-removal checks; it only turns to face the nearest player within 64 blocks.
                if (this.getPersistentData().m_128471_("IsReturningTalker")) {
                    net.minecraft.world.entity.player.Player nearest = this.m_9236_().m_45930_(this, 64.0);
                    if (nearest != null) {
                        this.m_21563_().m_24960_(nearest, 180.0f, 180.0f);
                    }
                } else {
                    // After the first 100 calls, the entity compares itself with every other
                    // non-decoy, non-stalker anomaly in the box inflated by 1000, and removes
                    // itself if any of them has a smaller m_19879_ value. For example, with values
                    // 12 and 15 in reach, the one with 15 removes itself.
                    if (this.f_19797_ > 100) {
                        List<AnomalyEntity> others = this.m_9236_().m_45976_(AnomalyEntity.class, this.m_20191_().m_82400_(1000.0));
                        for (AnomalyEntity other : others) {
                            if (other != this && !other.f_19804_.m_135370_(IS_DECOY) && !other.f_19804_.m_135370_(IS_STALKER)) {
                                if (other.m_19879_() < this.m_19879_()) {
                                    this.m_146870_(); return;
                                }
                            }
                        }
                        // Outside S6 the entity also removes itself while at or above y 50
                        // whenever the level's m_46461_ check holds.
                        if (this.m_9236_().m_46461_() && this.m_20186_() >= 50.0) {
                            this.m_146870_(); return;
                        }
                    }
                }
            }

            // The rest of this block runs once per 20 calls after the first 100, in every
            // dimension, and looks up the nearest player with a range argument of -1.0 instead of
            // 64.
            if (this.f_19797_ % 20 == 0 && this.f_19797_ > 100) {
                Player nearestPlayer = this.m_9236_().m_45930_(this, -1.0);
                if (nearestPlayer != null) {
                    double distance = this.m_20270_(nearestPlayer);

                    // Reset/Intensify Staring Mechanic (checked once per second)
                    if (this.getPhase() == 1 && !this.isTransformed() && !this.getPersistentData().m_128471_("IsReturningTalker")) {
                        // Only phase-1, untransformed, non-talker anomalies react to being
                        // watched. While watched, the entity holds still for up to 140 checks,
                        // about 2800 calls at one check per 20. From check 141 on it walks toward
                        // the player at 0.4 and whispers whenever the count is a multiple of 40,
                        // first at 160.
                        if (this.isBeingLookedAtBy(nearestPlayer)) {
                            staringChecks++; // Check every 20 ticks, so increment by 1 per check
                            if (staringChecks > 140) { // more than 140 checks
                                // Approach and Whisper
                                this.m_21573_().m_5624_(nearestPlayer, 0.4); // Slow approach
                                if (staringChecks % 40 == 0) { // Whisper every 40 checks
                                    this.m_9236_().m_5594_(null, this.m_20183_(),
                                            com.example.abadimod.registry.ModSounds.WHISPER.get(),
                                            SoundSource.HOSTILE, 1.0f, 0.5f);
                                }
                            } else {
                                // Stay still while stared at until the threshold is passed
                                this.m_21573_().m_26573_();
                                this.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
                                this.m_21564_(0.0f); this.m_21567_(0.0f); this.m_21570_(0.0f);
                            }
                        } else {
                            // Looking away even once resets the count, so the 140-check wait
                            // starts over.
                            staringChecks = 0;
                        }
                    }

                    // Teleport if too far (64 blocks in S6, 100 elsewhere)
                    double tpThreshold = isS6World ? 64.0 : 100.0;
                    // The teleport takes precedence; the block-breaking and decoy branches can
                    // only run while the player is within the threshold.
                    if (distance > tpThreshold) {
                        double angle = this.f_19796_.m_188500_() * 2 * Math.PI;
                        // The new spot lies on a ring around the player at a uniform random angle:
                        // radius 10 to 20 in S6, 20 to 30 elsewhere.
                        double dist = isS6World ? (10.0 + this.f_19796_.m_188500_() * 10.0) : (20.0 + this.f_19796_.m_188500_() * 10.0);
                        double tx = nearestPlayer.m_20185_() + Math.cos(angle) * dist;
                        double tz = nearestPlayer.m_20189_() + Math.sin(angle) * dist;

                        double ty = 0;
                        boolean placed = false;

                        // Below y 50 the target column is searched near the player's own y rather
                        // than from the heightmap.
                        if (nearestPlayer.m_20186_() < 50.0) {
                            net.minecraft.core.BlockPos pPos = new net.minecraft.core.BlockPos((int)Math.floor(tx), (int)nearestPlayer.m_20186_(), (int)Math.floor(tz));
                            // Offsets alternate up then down in steps of 2, so the valid level
                            // closest to the player's feet wins. A level is valid when the
                            // collision shape of the block below fails m_83281_ and both the cell
                            // and the one above it pass m_60795_. If none of the nine offsets
                            // fits, placed stays false and this check doesn't teleport.
                            int[] yLevels = {0, 2, -2, 4, -4, 6, -6, 8, -8};
                            for (int yOff : yLevels) {
                                net.minecraft.core.BlockPos currentCheck = pPos.m_6630_(yOff);
                                net.minecraft.world.level.block.state.BlockState floor = this.m_9236_().m_8055_(currentCheck.m_7495_());
                                if (!floor.m_60812_(this.m_9236_(), currentCheck.m_7495_()).m_83281_() &&
                                    this.m_9236_().m_8055_(currentCheck).m_60795_() &&
                                    this.m_9236_().m_8055_(currentCheck.m_7494_()).m_60795_()) {
                                    ty = currentCheck.m_123342_();
                                    placed = true; break;
                                }
                            }
                        } else {
                            // Above y 50 the target y is the heightmap top of the column plus 1,
                            // and the teleport always happens.
                            ty = this.m_9236_().m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int)Math.floor(tx), (int)Math.floor(tz)) + 1;
                            placed = true;
                        }

                        if (placed) {
                            this.m_6034_(tx, ty, tz);
                        }
                    } else if (distance < 15.0 && this.getPhase() == 1 && this.f_19797_ % 40 == 0) {
                        // Break the first matching block nearby
                        net.minecraft.core.BlockPos center = this.m_20183_();
                        // Within 15 blocks in phase 1 and on every 40th call, the first of four
                        // listed blocks found in an 11 by 6 by 11 box is broken via m_46961_ with
                        // true and a sound plays; a check breaks at most one block.
                        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.m_121940_(center.m_7918_(-5, -2, -5), center.m_7918_(5, 3, 5))) {
                            net.minecraft.world.level.block.state.BlockState state = this.m_9236_().m_8055_(pos);
                            if (state.m_60713_(net.minecraft.world.level.block.Blocks.f_50081_) || state.m_60713_(net.minecraft.world.level.block.Blocks.f_50082_) || state.m_60713_(net.minecraft.world.level.block.Blocks.f_50139_) || state.m_60713_(net.minecraft.world.level.block.Blocks.f_50140_)) {
                                this.m_9236_().m_46961_(pos, true);
                                this.m_9236_().m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11937_, net.minecraft.sounds.SoundSource.BLOCKS, 0.5f, 1.5f);
                                break;
                            }
                        }
                    } else if (distance > 40.0 && this.f_19796_.m_188503_(200) == 0) {
                        // Decoys
                        AnomalyEntity decoy = com.example.abadimod.registry.ModEntities.ANOMALY.get().m_20615_(this.m_9236_());
                        // Beyond 40 blocks, one check in 200 spawns a decoy. It is configured and
                        // placed within 5 blocks on x and z at this entity's y before m_7967_ is
                        // called, and it removes itself 200 calls later.
                        if (decoy != null) {
                            decoy.configureAsDecoy();
                            decoy.m_6034_(this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 10, this.m_20186_(), this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 10);
                            this.m_9236_().m_7967_(decoy);
                        }
                    }
                }
            }
        }

        // Finishes the transformation that transform() started. When the counter reaches 0,
        // transforming is cleared, setTransformed(true) switches the attributes and the phase
        // becomes 3.
        if (transformationTimer > 0) {
            transformationTimer--;
            if (transformationTimer == 0) {
                setTransforming(false);
                setTransformed(true);
                setPhase(3); // مرحلة متقدمة بعد التحول
            }
        }

        // Players for which m_7500_ or m_5833_ is true are ignored; both the vanish countdown and
        // the stalking logic below use this lookup.
        Player player = this.m_9236_().m_45930_(this, 100.0D);
        if (player != null && !player.m_7500_() && !player.m_5833_()) {
            double distance = this.m_20270_(player);

            // وميض سريع جداً عند الاقتراب وغياب مباشر
            if (getPhase() == 1 && !isTransformed() && !isTransforming() && distance < 3.0 && vanishTimer == 0) {
                // The same call decrements the value to 9, and removal happens eight calls later
                // when it reaches 1. This holds only while a qualifying player stays within 100
                // blocks, because the countdown runs inside this block.
                vanishTimer = 10; // 0.5 second (super fast flicker)
            }

            if (vanishTimer > 0) {
                vanishTimer--;
                if (vanishTimer == 1) {
                    this.m_146870_();
                }
            }
        }

        // --- إزالة البلوكات المحددة القريبة كل ثانية ---
        if (this.f_19797_ % 20 == 0) {
            // Every 20 calls, all 25 by 9 by 25 positions around the entity (12 out, 3 down, 5 up)
            // are checked, and every match is replaced, not just the first.
            net.minecraft.core.BlockPos center = this.m_20183_();
            int radius = 12; // نصف قطر البحث
            for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.m_121940_(center.m_7918_(-radius, -3, -radius), center.m_7918_(radius, 5, radius))) {
                net.minecraft.world.level.block.state.BlockState state = this.m_9236_().m_8055_(pos);

                // Thirteen listed blocks qualify, including every block that the phase-1 breaking
                // branch and vandalizeEnvironment target.
                boolean isPriority = state.m_60713_(net.minecraft.world.level.block.Blocks.f_50081_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50082_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50139_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50140_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50681_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50682_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50683_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50684_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_152482_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50141_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50144_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50386_) ||
                        state.m_60713_(net.minecraft.world.level.block.Blocks.f_50701_);

                if (isPriority) {
                    // إختفاء للبلوك مع تأثير ميض (Air Flicker)
                    net.minecraft.core.BlockPos blockPos = pos.m_7949_();
                    // The block is replaced through m_46597_ with the default state of
                    // Blocks.f_50016_, followed by a sound and, on a ServerLevel only, 10
                    // particles centred on the block.
                    this.m_9236_().m_46597_(blockPos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
                    this.m_9236_().m_5594_(null, blockPos, net.minecraft.sounds.SoundEvents.f_11937_, net.minecraft.sounds.SoundSource.BLOCKS, 0.5f, 1.5f);

                    if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                        sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_, blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 0.5, blockPos.m_123343_() + 0.5, 10, 0.2, 0.2, 0.2, 0.02);
                    }
                }
            }
        }

        // Writes IS_HOLDING_ITEM only when the main-hand emptiness actually changed.
        boolean holding = !this.m_21205_().m_41619_();
        if (isItemEquipped() != holding) setItemEquipped(holding);

        // Both "moving" and the transformed walk/run split use m_165925_ of the motion vector: a
        // transformed entity below 0.05 counts as walking, and at or above 0.05 as running.
        boolean moving = this.m_20184_().m_165925_() > 1.0E-6;
        boolean transformed = isTransformed();
        boolean transforming = isTransforming();
        boolean attacking = this.f_20911_;
        double horizontalSpeed = this.m_20184_().m_165925_();

        // setWalking and setRunning get the same value, so a moving untransformed entity has both
        // flags set; the movement controller tests isRunning first and plays the run loop.
        setWalking(moving && !transformed && !transforming);
        setTransformedWalking(moving && transformed && horizontalSpeed < 0.05);
        setTransformedRunning(moving && transformed && horizontalSpeed >= 0.05);
        // Idle can still be true for a transformed entity; only transforming and f_20911_ turn it
        // off.
        setIdle(!moving && !transforming && !attacking);

        setRunning(moving && !transformed && !transforming);
        // The attack flag is split by transformed state, so exactly one of the two is set while
        // f_20911_ holds.
        setAttacking(attacking && !transformed);
        setTransformedAttacking(attacking && transformed);

        if (player != null && !player.m_7500_() && !player.m_5833_()) {
            double distance = this.m_20270_(player);

            // Phase-1 stalking counts stalkingTicks, updates the approach distance and runs the
            // steal and vandalism rolls, scaled by depth.
            if (this.getPhase() == 1) {
                stalkingTicks++;

                // Grows one unit for every 20 blocks below y 50 and never drops below 1: a player
                // at y 10 gives 2.0, at y -30 gives 4.0, at y 40 gives 1.0.
                double depthScale = playerUnderground ? Math.max(1.0, (50.0 - player.m_20186_()) / 20.0) : 1.0;

                if (stalkingTicks > 1200) {
                    // The division is integer, so this is the number of whole 400-tick steps past
                    // 1200. stalkingTicks 2000 gives 2 and a distance of 40; from 4800 on, the
                    // result stays at the floor of 8.
                    double reduction = (stalkingTicks - 1200) / 400;
                    double nextDist = 50.0 - (reduction * 5.0);
                    currentTargetDistance = Math.max(8.0, nextDist);
                } else {
                    currentTargetDistance = 50.0;
                }

                // Once the cooldown is spent and the player is within 6 blocks, each call rolls 1
                // in max(10, 100 / depthScale). At depthScale 2 that is 1 in 50, and the next
                // cooldown is 7200 to 11999 divided by 2, so 3600 to 5999. The cooldown resets
                // even when no item was taken.
                if (inventoryInterferenceCooldown > 0) inventoryInterferenceCooldown--;
                else if (distance <= 6.0 && this.f_19796_.m_188503_(Math.max(10, (int)(100 / depthScale))) == 0) {
                    manipulatePlayerInventory(player);
                    inventoryInterferenceCooldown = (int)((7200 + this.f_19796_.m_188503_(4800)) / depthScale);
                }

                // Vandalism follows the same pattern within 25 blocks: 1 in max(5, 50 /
                // depthScale), then a cooldown of 1800 to 3599 divided by depthScale. At
                // depthScale 2 that is 1 in 25 and 900 to 1799.
                if (vandalismCooldown > 0) vandalismCooldown--;
                else if (distance < 25.0 && this.f_19796_.m_188503_(Math.max(5, (int)(50 / depthScale))) == 0) {
                    vandalizeEnvironment();
                    vandalismCooldown = (int)((1800 + this.f_19796_.m_188503_(1800)) / depthScale);
                }
            }

            // Near an underground player, stalkingTicks gains an extra (int)(2 * depthScale) per
            // call, 4 at depthScale 2, so the approach distance shrinks faster. This runs in any
            // phase.
            if (playerUnderground && distance < 30.0) {
                double depthScale = Math.max(1.0, (50.0 - player.m_20186_()) / 20.0);
                stalkingTicks += (int)(2 * depthScale);

                // --- Heartbeat Effect ("نبضات قلب خفيفة") ---
                int beatInterval = Math.max(20, (int)(100 / depthScale));
                // The interval is 100 / depthScale with a floor of 20 calls, so 50 at depthScale
                // 2. The effect lasts 100 calls at amplifier 0, and the 40-call sound cooldown
                // keeps the ambient heartbeat below from stacking on it.
                if (distance < 7.0 && this.f_19797_ % beatInterval == 0 && customSoundCooldown <= 0) {
                    player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_216964_, 100, 0, false, false));
                    this.m_9236_().m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_215762_, SoundSource.HOSTILE, 1.0f, 0.5f);
                    customSoundCooldown = 40;
                }
            }

            // --- نظام التهويل والأصوات العميقة (Atmospheric Scare) ---
            // التأكد من عدم تشغيل الأصوات أثناء التفاعلات الاجتماعية أو الاستهزاء قبل الهروب
            boolean isTalkerActive = !this.m_9236_().m_45976_(com.example.abadimod.entity.SpeedDecoyEntity.class, this.m_20191_().m_82400_(64.0)).isEmpty() ||
                                    !this.m_9236_().m_45976_(com.example.abadimod.entity.TheyabEntity.class, this.m_20191_().m_82400_(64.0)).isEmpty();
            // Compares the player's f_19797_ with its m_21213_ value; a gap under 100 holds back
            // all the ambient sounds below, just as a nearby talker entity does.
            boolean isCombatActive = player.f_19797_ - player.m_21213_() < 100;

            if (!isTalkerActive && !isCombatActive) {
                // نبضات القلب (تستمر عند الاقتراب الشديد حتى في إرث 6)
                if (distance < 15.0) {
                    double depthScale = playerUnderground ? Math.max(1.0, (50.0 - player.m_20186_()) / 20.0) : 1.0;
                    // Heartbeat period in calls: underground it is (distance + 2) / depthScale
                    // with a floor of 2, on the surface distance * 2 + 5, so neither period can be
                    // 0 in the modulo. At 8 blocks this gives 5 underground at depthScale 2 and 21
                    // on the surface.
                    int baseBeatRate = playerUnderground ? Math.max(2, (int)((distance + 2) / depthScale)) : (int)(distance * 2) + 5;
                    if (this.f_19797_ % baseBeatRate == 0 && customSoundCooldown <= 0) {
                        this.m_9236_().m_5594_(null, player.m_20183_(), com.example.abadimod.registry.ModSounds.HEARTBEAT.get(), SoundSource.HOSTILE, 1.0f, playerUnderground ? 0.7f : 1.0f);
                        customSoundCooldown = 15;
                    }
                }

                double depthScale = playerUnderground ? Math.max(1.0, (50.0 - player.m_20186_()) / 20.0) : 1.0;
                // The scare roll is 1 in 400 per call on the surface; underground it is 200 /
                // depthScale with a floor of 40, so 100 at depthScale 2.
                int baseStalkRate = playerUnderground ? Math.max(40, (int)(200 / depthScale)) : 400;

                if (this.m_217043_().m_188503_(baseStalkRate) == 0 && customSoundCooldown <= 0) {
                    net.minecraft.sounds.SoundEvent scareSound;
                    // Underground it always plays the value of SoundEvents.f_11689_; above ground
                    // a coin flip picks the mod's WHISPER or DISTANT_JUMPSCARE.
                    if (playerUnderground) scareSound = SoundEvents.f_11689_.m_203334_();
                    else scareSound = this.m_217043_().m_188499_() ? com.example.abadimod.registry.ModSounds.WHISPER.get() : com.example.abadimod.registry.ModSounds.DISTANT_JUMPSCARE.get();

                    // Volume falls by 1 for every 40 blocks, starting from 1.5, with a floor of
                    // 0.1: 20 blocks gives 1.0, and 56 or more gives 0.1.
                    float volume = Math.max(0.1f, 1.5f - (float)(distance / 40.0));
                    this.m_9236_().m_5594_(null, this.m_20183_(), scareSound, SoundSource.AMBIENT, volume, 0.8f);
                    customSoundCooldown = 100;
                }
            }
        }
    }

    /**
     * Only the phase-1 random roll calls this; the cooldown and 6-block checks live in
     * tryStealFromPlayer.
     */
    private void manipulatePlayerInventory(Player player) {
        // Forced Inventory Manipulation: Steal one random unprotected item
        tryStealFromPlayer(player);
    }

    /**
     * Collects hotbar indices 0 to 8 that hold a non-empty stack for which
     * ModProtectedItems.isProtected is false, then picks one of them uniformly; -1 means there is
     * nothing to take.
     */
    private int findRandomUnprotectedHotbarSlot(Player player) {
        List<Integer> validSlots = new java.util.ArrayList<>();
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && !com.example.abadimod.util.ModProtectedItems.isProtected(stack)) {
                validSlots.add(i);
            }
        }
        if (validSlots.isEmpty()) return -1;
        return validSlots.get(this.f_19796_.m_188503_(validSlots.size()));
    }

    /**
     * Sums stack sizes rather than counting slots, across every slot m_6643_ reports: two stacks
     * of 1 and 2 drives count as 3.
     */
    private int getDiskCount(Player player) {
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(com.example.abadimod.registry.ModItems.CORRUPTED_HARD_DRIVE.get())) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * Seven times in ten it breaks the first of four listed blocks in a 17 by 7 by 17 box, passing
     * false to m_46961_. Otherwise, if a player within 20 blocks isn't looking, it places one of
     * two blocks in a random cell within 2 blocks of that player's feet, provided the cell passes
     * m_60795_ and the one below doesn't. Either branch can end without changing anything.
     */
    private void vandalizeEnvironment() {
        BlockPos pos = this.m_20183_();
        Level level = this.m_9236_();

        // Vandalism: break the first matching block nearby
        if (this.f_19796_.m_188501_() < 0.7f) {
            for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-8, -3, -8), pos.m_7918_(8, 3, 8))) {
                net.minecraft.world.level.block.state.BlockState state = level.m_8055_(p);
                if (state.m_60713_(net.minecraft.world.level.block.Blocks.f_50081_) ||
                    state.m_60713_(net.minecraft.world.level.block.Blocks.f_50082_) ||
                    state.m_60713_(net.minecraft.world.level.block.Blocks.f_50139_) ||
                    state.m_60713_(net.minecraft.world.level.block.Blocks.f_50681_)) {
                    level.m_46961_(p, false);
                    level.m_5594_(null, p, net.minecraft.sounds.SoundEvents.f_11937_, net.minecraft.sounds.SoundSource.BLOCKS, 0.5f, 1.5f);
                    return;
                }
            }
        } else {
            // Place a block next to the player while unobserved
            Player player = level.m_45930_(this, 20.0);
            if (player != null && !this.isBeingLookedAtBy(player)) {
                BlockPos targetPos = player.m_20183_().m_7918_(this.f_19796_.m_188503_(5) - 2, 0, this.f_19796_.m_188503_(5) - 2);
                if (level.m_8055_(targetPos).m_60795_() && !level.m_8055_(targetPos.m_7495_()).m_60795_()) {
                    net.minecraft.world.level.block.state.BlockState trap = this.f_19796_.m_188499_() ?
                        net.minecraft.world.level.block.Blocks.f_50080_.m_49966_() :
                        net.minecraft.world.level.block.Blocks.f_50310_.m_49966_();

                    level.m_7731_(targetPos, trap, 3);
                    level.m_5594_(null, targetPos, net.minecraft.sounds.SoundEvents.f_12447_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 0.5f);
                }
            }
        }
    }

    /**
     * Returns the value the phase-1 block last set; it stays at 50 until stalkingTicks passes
     * 1200.
     */
    public double getTargetStalkingDistance() { return currentTargetDistance; }
    /**
     * Reads and writes the same AI_STATE slot as getAIState and setAIState.
     */
    public int getAiState() { return this.f_19804_.m_135370_(AI_STATE); }
    public void setAiState(int state) { this.f_19804_.m_135381_(AI_STATE, state); }

    /**
     * A steal is tried only when the super attack succeeds against a Player and this entity is not
     * a decoy; the steal's own cooldown and 6-block limit still apply.
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean attacked = super.m_7327_(target);

        if (attacked && target instanceof Player player && !this.isDecoy()) {
            // Steal an item from the player on a successful hit
            tryStealFromPlayer(player);
        }
        return attacked;
    }

    /**
     * No theft happens during the 200-call cooldown, beyond 6 blocks, or when no eligible hotbar
     * slot exists. The dropped item entity gets an m_41777_ copy, placed half a block above this
     * entity, before the original stack is passed to m_36057_.
     */
    private void tryStealFromPlayer(Player player) {
        if (this.stealCooldown > 0) return;
        if (this.m_20270_(player) > 6.0) return;

        int index = findRandomUnprotectedHotbarSlot(player);
        if (index < 0) return;

        ItemStack stolen = player.m_150109_().m_8020_(index);
        if (stolen.m_41619_()) return;

        net.minecraft.world.entity.item.ItemEntity itemEntity = new net.minecraft.world.entity.item.ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), stolen.m_41777_());
        this.m_9236_().m_7967_(itemEntity);
        player.m_150109_().m_36057_(stolen);

        this.m_9236_().m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_11747_, net.minecraft.sounds.SoundSource.HOSTILE, 1.0f, 0.3f);
        player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§4Something was taken from you..."));

        this.stealCooldown = 200; // 10 second cooldown
    }

    /**
     * Damage of type DamageTypes.f_268612_ is refused with false; any other damage whose m_7639_
     * is a Player starts a transformation before the normal damage handling.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268612_)) return false;
        if (source.m_7639_() instanceof Player) transform();
        return super.m_6469_(source, amount);
    }

    /**
     * Matches m_6469_: the damage type that is refused there also gets no hurt sound.
     */
    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource source) {
        if (source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268612_)) {
            return null; // No hurt sound for this damage type
        }
        return super.m_7975_(source);
    }

    /**
     * Starts only when neither flag is set, so repeated hits don't restart the 40-call timer.
     * setTransformed(true) comes later from the update method, so speed and damage keep their
     * untransformed values during the transformation. The cleared flags stay false on later
     * updates while transforming.
     */
    public void transform() {
        if (!isTransformed() && !isTransforming()) {
            setTransforming(true);
            transformationTimer = 40; // 2 second transformation
            setIdle(false);
            setWalking(false);
            setRunning(false);
            if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 100, 1.0, 2.0, 1.0, 0.1);
            }
        }
    }

    /**
     * Three controllers, each with transition length 5. Transform and movement are separate, so
     * the transform animation can play while the movement controller returns STOP.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "transform_controller", 5, event -> {
            // Keeps returning the transform animation for as long as either flag holds, not only
            // during the 40-call timer; thenPlay runs it once.
            if (this.isTransforming() || this.isTransformed()) {
                return event.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin()
                        .thenPlay("animation.anomaly.transform"));
            }
            return PlayState.STOP;
        }));

        // movement_controller لا يعمل أثناء التحول بفضل شرط الـ isTransforming
        controllers.add(new AnimationController<>(this, "movement_controller", 5, event -> {
            if (this.isTransforming()) return PlayState.STOP;

            if (this.isTransformed()) {
                if (this.isTransformedRunning())
                    return event.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("animation.anomaly.transformed_run"));
                // isWalking is always false while transformed, because setWalking requires
                // !transformed, so the transformed walk loop depends on isTransformedWalking.
                if (this.isTransformedWalking() || this.isWalking())
                    return event.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("animation.anomaly.walk"));
            } else {
                if (this.isRunning()) return event.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("animation.anomaly.run"));
                if (this.isWalking()) return event.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("animation.anomaly.walk"));
            }
            // عند الوقوف أو Idle: إعادة ضبط الحركة
            return event.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin());
        }));

        // attack_controller فقط يتحكم بالأنيميشن المؤقت للهجوم
        controllers.add(new AnimationController<>(this, "attack_controller", 5, event -> {
            // The attack animation plays once while f_20913_ is above 0, and the controller
            // returns STOP when the value is 0.
            if (this.f_20913_ > 0) {
                return event.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin().thenPlay("animation.anomaly.attack"));
            }
            return PlayState.STOP;
        }));
    }
    /**
     * Compares the player's normalised view vector from m_20252_ with the direction to this
     * entity, using m_20188_ for both heights. The dot product must exceed 0.5 / distance, so the
     * cone widens with range: at 1 block it must pass 0.5, at 10 blocks only 0.05. The player's
     * m_142582_ check on this entity must also hold.
     */
    public boolean isBeingLookedAtBy(Player player) {
        net.minecraft.world.phys.Vec3 view = player.m_20252_(1.0F).m_82541_();
        net.minecraft.world.phys.Vec3 toEyes = new net.minecraft.world.phys.Vec3(this.m_20185_() - player.m_20185_(), this.m_20188_() - player.m_20188_(), this.m_20189_() - player.m_20189_());
        double distance = toEyes.m_82553_();
        toEyes = toEyes.m_82541_();
        double dot = view.m_82526_(toEyes);
        return dot > 0.5D / distance && player.m_142582_(this);
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
