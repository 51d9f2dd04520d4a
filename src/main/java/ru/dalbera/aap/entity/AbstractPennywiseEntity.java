/*
 * Base for a hostile animated mob that chases players and hits them after a windup, avoids bright
 * light, and periodically fires an abstract random ability and an automatic screamer. Each server
 * tick, aiStep drops creative or spectator targets, advances any pending hit, counts down the
 * screamer, handles light exposure, and then counts down the ability cooldown. doHurtTarget only
 * records a target id and windup, and tickPendingAttack resolves it later, so pendingAttackTicks
 * and pendingAttackTargetId are shared between them. Protected hooks return defaults or null that
 * subclasses override, and registerControllers reads the animation hooks once to register the
 * triggers that triggerAnim calls by name.
 */
package ru.dalbera.aap.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class AbstractPennywiseEntity extends Monster implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN_ANIMATION = RawAnimation.begin().thenLoop("run");
    /**
     * Plays once rather than looping, and is registered as the "attack" trigger only when
     * getAttackAnimation returns non-null.
     */
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlayXTimes("punch", 1);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Ticks until the next useRandomAbility call, rolled between 6000 and 9600.
     */
    private int abilityCooldown;
    /**
     * Ticks until the automatic screamer may check for players, rolled between 1200 and 2400.
     */
    private int screamerCooldown;
    /**
     * -1 means no hit is pending, a positive value is windup still to run, and 0 means the hit
     * resolves on the next tickPendingAttack.
     */
    private int pendingAttackTicks = -1;
    /**
     * Stored as an entity id and looked up each tick, so a target that has left the level resolves
     * to null and cancels the hit.
     */
    private int pendingAttackTargetId = -1;
    /**
     * tickCount at which the primary attack sound may play again; starting at 0 lets the first
     * sound play at once.
     */
    private int nextAttackSoundTick;
    private int nextSecondaryAttackSoundTick;

    protected AbstractPennywiseEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.abilityCooldown = this.randomAbilityCooldown();
        this.screamerCooldown = this.randomScreamerCooldown();
        this.xpReward = 50;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 500.0D)
                .add(Attributes.ATTACK_DAMAGE, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.27D)
                .add(Attributes.FOLLOW_RANGE, 36.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.4D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The chase speed is read once here, so changing the hook's value later has no effect on
        // this goal.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, this.getChaseGoalSpeed(), false));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, this.getIdleStrollSpeed(), this.getIdleStrollInterval()));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // The 10 is the random interval between target searches, true requires line of sight, and
        // the predicate skips creative and spectator players.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
                this,
                Player.class,
                10,
                true,
                false,
                (target, context) -> !(target instanceof Player player) || (!player.isCreative() && !player.isSpectator())
        ));
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // All behavior below runs only on the server; the client just animates.
        if (this.level().isClientSide()) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) this.level();
        // A target can still arrive through HurtByTargetGoal, so creative and spectator players
        // are dropped here each tick.
        if (this.getTarget() instanceof Player player && (player.isCreative() || player.isSpectator())) {
            this.setTarget(null);
        }
        // The pending hit resolves before the light check, but canAttack still refuses it during
        // bright daytime.
        this.tickPendingAttack(serverLevel);
        this.tickAutomaticScreamer(serverLevel);

        if (this.isInBrightLight(serverLevel)) {
            // The target is cleared on every bright tick, so chasing stops for as long as the mob
            // stays lit.
            this.setTarget(null);
            // A new dark spot is searched once per second (every 20 ticks) rather than each tick.
            if (this.tickCount % 20 == 0) {
                this.moveToDarkPosition(serverLevel);
            }

            if (this.tickCount % 40 == 0) {
                // 1.0 magic damage every 40 ticks; with 500 health this takes 20000 lit ticks to
                // kill from full.
                this.hurt(serverLevel.damageSources().magic(), 1.0F);
            }
        }

        // While a target exists the cooldown is rerolled every tick, so after combat the full 6000
        // to 9600 countdown starts over.
        if (this.hasAggroTarget() && this.suppressAbilitiesWhileAggro()) {
            this.abilityCooldown = this.randomAbilityCooldown();
            return;
        }

        this.abilityCooldown--;
        if (this.abilityCooldown <= 0) {
            this.useRandomAbility(serverLevel);
            this.abilityCooldown = this.randomAbilityCooldown();
        }
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
            return false;
        }

        // No attacks at all while it is bright outside, even underground, because isBrightOutside
        // does not depend on position.
        return !this.level().isBrightOutside() && super.canAttack(target);
    }

    protected boolean isInBrightLight(ServerLevel level) {
        // && binds tighter than ||, so this is (daytime and open sky) or local brightness above
        // 11; a torch-lit spot at brightness 14 counts as bright even at night.
        return level.isBrightOutside() && level.canSeeSky(this.blockPosition()) || level.getMaxLocalRawBrightness(this.blockPosition()) > 11;
    }

    protected int randomAbilityCooldown() {
        // nextInt(3601) yields 0 to 3600, giving 6000 to 9600 ticks inclusive.
        return 6000 + this.random.nextInt(3601);
    }

    protected int randomScreamerCooldown() {
        // Yields 1200 to 2400 ticks inclusive.
        return 1200 + this.random.nextInt(1201);
    }

    /**
     * Called on the server from aiStep whenever abilityCooldown reaches 0, and only while
     * abilities are not suppressed.
     */
    protected abstract void useRandomAbility(ServerLevel level);

    protected boolean hasAggroTarget() {
        return this.getTarget() != null;
    }

    /**
     * Overriding this to false lets the ability countdown keep running during combat.
     */
    protected boolean suppressAbilitiesWhileAggro() {
        return true;
    }

    protected double getChaseGoalSpeed() {
        return 1.15D;
    }

    protected double getIdleStrollSpeed() {
        return 0.85D;
    }

    protected int getIdleStrollInterval() {
        return 40;
    }

    /**
     * The run animation plays only when this and hasRunAnimation both return true; otherwise a
     * moving mob walks.
     */
    protected boolean shouldPlayRunAnimation() {
        return this.hasAggroTarget();
    }

    protected boolean hasRunAnimation() {
        return true;
    }

    /**
     * running is hasAggroTarget(); returning null falls back to the vanilla step sound.
     */
    protected SoundEvent getStepSoundEvent(boolean running) {
        return null;
    }

    protected RawAnimation getAttackAnimation() {
        return ATTACK_ANIMATION;
    }

    protected RawAnimation getScreamerAnimation() {
        return null;
    }

    /**
     * The counter drops once per tick until it reaches 0 and the hit resolves on the following
     * tick, so 8 gives at least 8 ticks of delay.
     */
    protected int getAttackWindupTicks() {
        return 8;
    }

    protected SoundEvent getAttackSoundEvent() {
        return null;
    }

    protected int getAttackSoundCooldownTicks() {
        return 0;
    }

    protected SoundEvent getSecondaryAttackSoundEvent() {
        return null;
    }

    protected int getSecondaryAttackSoundCooldownTicks() {
        return 0;
    }

    protected SoundEvent getScreamerSoundEvent() {
        return null;
    }

    /**
     * Compared against squared distance, so 14 blocks becomes 196.
     */
    protected double getAutomaticScreamerRange() {
        return 14.0D;
    }

    /**
     * Default supports no ability types and reports false.
     */
    public boolean activateAbilityByType(ServerLevel level, String abilityType) {
        return false;
    }

    /**
     * Cancels any pending hit but leaves both cooldowns unchanged.
     */
    public void resetManualAbilities() {
        this.pendingAttackTicks = -1;
        this.pendingAttackTargetId = -1;
    }

    /**
     * Callable directly or from tickAutomaticScreamer; returns true when a sound or animation was
     * configured, and rerolls the cooldown in either case.
     */
    public boolean playManualScreamer() {
        if (this.level().isClientSide()) {
            return false;
        }

        SoundEvent screamerSound = this.getScreamerSoundEvent();
        if (screamerSound != null) {
            this.playSound(screamerSound, 1.1F, 0.95F + this.random.nextFloat() * 0.1F);
        }

        if (this.getScreamerAnimation() != null) {
            // The name must match the triggerableAnim registered in registerControllers, or
            // nothing plays.
            this.triggerAnim("main_controller", "screamer");
        }

        this.screamerCooldown = this.randomScreamerCooldown();
        return screamerSound != null || this.getScreamerAnimation() != null;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<AbstractPennywiseEntity> mainController =
                new AnimationController<>("main_controller", 5, state -> {
                    if (!state.isMoving()) {
                        return state.setAndContinue(IDLE_ANIMATION);
                    }

                    return state.setAndContinue(this.shouldPlayRunAnimation() && this.hasRunAnimation() ? RUN_ANIMATION : WALK_ANIMATION);
                });

        // Hooks are read once at registration, so later changes to their values do not add or
        // remove triggers.
        RawAnimation attackAnimation = this.getAttackAnimation();
        if (attackAnimation != null) {
            mainController.triggerableAnim("attack", attackAnimation);
        }

        RawAnimation screamerAnimation = this.getScreamerAnimation();
        if (screamerAnimation != null) {
            mainController.triggerableAnim("screamer", screamerAnimation);
        }

        controllers.add(mainController);
    }

    // The hit is delayed by the windup ticks and resolved in tickPendingAttack.
    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Only one hit can be pending, so further calls during a windup are refused.
        if (!(target instanceof LivingEntity) || this.pendingAttackTicks >= 0) {
            return false;
        }

        this.pendingAttackTargetId = target.getId();
        this.pendingAttackTicks = this.getAttackWindupTicks();

        if (this.getAttackAnimation() != null) {
            this.triggerAnim("main_controller", "attack");
        }

        // true means the hit was queued, not that damage was dealt.
        return true;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState blockState) {
        SoundEvent stepSound = this.getStepSoundEvent(this.hasAggroTarget());
        if (stepSound != null) {
            this.playSound(stepSound, 0.75F, 0.9F + this.random.nextFloat() * 0.2F);
            return;
        }

        super.playStepSound(pos, blockState);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    private void tickPendingAttack(ServerLevel level) {
        if (this.pendingAttackTicks < 0) {
            return;
        }

        Entity targetEntity = level.getEntity(this.pendingAttackTargetId);
        if (!(targetEntity instanceof LivingEntity livingTarget) || !livingTarget.isAlive()) {
            this.clearPendingAttack();
            return;
        }

        // Keeps facing the target through the windup.
        this.getLookControl().setLookAt(livingTarget, 30.0F, 30.0F);
        if (this.pendingAttackTicks > 0) {
            this.pendingAttackTicks--;
            return;
        }

        // Both sounds play at release whether or not the hit lands.
        this.playAttackSoundIfReady(this.getAttackSoundEvent(), this.getAttackSoundCooldownTicks(), false);
        this.playAttackSoundIfReady(this.getSecondaryAttackSoundEvent(), this.getSecondaryAttackSoundCooldownTicks(), true);

        // Reach and canAttack are checked again at release, so a target that stepped away or
        // daylight cancels the damage.
        if (this.canLandPendingAttack(livingTarget)) {
            this.performPendingAttack(livingTarget);
        }

        // Cleared whether or not the hit landed, which frees doHurtTarget for the next attack.
        this.clearPendingAttack();
    }

    private void tickAutomaticScreamer(ServerLevel level) {
        // With neither a sound nor an animation the countdown never runs.
        if ((this.getScreamerSoundEvent() == null && this.getScreamerAnimation() == null) || !this.isAlive()) {
            return;
        }

        if (this.screamerCooldown > 0) {
            this.screamerCooldown--;
            return;
        }

        double range = this.getAutomaticScreamerRange();
        // Takes any matching player in range, not the nearest one.
        Player nearbyPlayer = level.players().stream()
                .filter(LivingEntity::isAlive)
                .filter(player -> !player.isCreative() && !player.isSpectator())
                .filter(player -> player.distanceToSqr(this) <= range * range)
                .findAny()
                .orElse(null);

        if (nearbyPlayer == null) {
            // With nobody in range it retries after 40 ticks instead of rolling a full cooldown.
            this.screamerCooldown = 40;
            return;
        }

        // playManualScreamer rolls a fresh cooldown, so the next screamer waits 1200 to 2400
        // ticks.
        this.playManualScreamer();
    }

    private void playAttackSoundIfReady(SoundEvent attackSound, int cooldownTicks, boolean secondary) {
        if (attackSound == null) {
            return;
        }

        int nextSoundTick = secondary ? this.nextSecondaryAttackSoundTick : this.nextAttackSoundTick;
        // A cooldown of 0 or less disables gating, so the sound plays on every hit.
        if (cooldownTicks > 0 && this.tickCount < nextSoundTick) {
            return;
        }

        this.playSound(attackSound, 1.0F, 0.9F + this.random.nextFloat() * 0.2F);

        if (cooldownTicks > 0) {
            // For example, tickCount 100 with a cooldown of 30 blocks this sound until tick 130.
            int nextTick = this.tickCount + cooldownTicks;
            if (secondary) {
                this.nextSecondaryAttackSoundTick = nextTick;
            } else {
                this.nextAttackSoundTick = nextTick;
            }
        }
    }

    private boolean canLandPendingAttack(LivingEntity target) {
        return this.canAttack(target) && this.distanceToSqr(target) <= this.getPendingAttackReachSqr(target);
    }

    protected double getPendingAttackReachSqr(LivingEntity target) {
        // Left-to-right multiplication gives 4w² + target width + 1; with both widths 0.6 that is
        // 1.44 + 0.6 + 1 = 3.04, about 1.74 blocks.
        return this.getBbWidth() * 2.0F * this.getBbWidth() * 2.0F + target.getBbWidth() + 1.0D;
    }

    private void performPendingAttack(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        float attackDamage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // hurtServer returns false when the damage is rejected, and knockback is skipped then.
        boolean hit = target.hurtServer(serverLevel, this.damageSources().mobAttack(this), attackDamage);
        if (!hit) {
            return;
        }

        float knockback = (float) this.getAttributeValue(Attributes.ATTACK_KNOCKBACK);
        if (knockback > 0.0F) {
            // Converts yaw from degrees to radians so the push follows the attacker's facing;
            // knockback is halved.
            float yawRad = this.getYRot() * ((float) Math.PI / 180F);
            target.knockback(knockback * 0.5F, Mth.sin(yawRad), -Mth.cos(yawRad));
        }
    }

    private void clearPendingAttack() {
        this.pendingAttackTicks = -1;
        this.pendingAttackTargetId = -1;
    }

    // Picks a random dark spot nearby, preferring one with a roof overhead.
    private void moveToDarkPosition(ServerLevel level) {
        BlockPos fallback = null;

        // Up to 20 samples in a box 25 wide by 7 tall around the mob, with offsets -12 to 12 and
        // -3 to 3.
        for (int i = 0; i < 20; i++) {
            int x = this.blockPosition().getX() + this.random.nextInt(25) - 12;
            int y = this.blockPosition().getY() + this.random.nextInt(7) - 3;
            int z = this.blockPosition().getZ() + this.random.nextInt(25) - 12;
            BlockPos candidate = new BlockPos(x, y, z);

            if (!this.isDarkCandidate(level, candidate)) {
                continue;
            }

            // The first dark spot is kept in case no sheltered one turns up.
            if (fallback == null) {
                fallback = candidate;
            }

            if (this.isShelteredFromSky(level, candidate)) {
                // The first sheltered dark spot wins at once, at speed 1.25 toward the block's
                // center.
                this.getNavigation().moveTo(candidate.getX() + 0.5D, candidate.getY(), candidate.getZ() + 0.5D, 1.25D);
                return;
            }
        }

        if (fallback != null) {
            this.getNavigation().moveTo(fallback.getX() + 0.5D, fallback.getY(), fallback.getZ() + 0.5D, 1.25D);
        }
    }

    private boolean isDarkCandidate(ServerLevel level, BlockPos candidate) {
        // A candidate needs brightness of at most 7 and two air blocks, so the mob has room to
        // stand.
        if (level.getMaxLocalRawBrightness(candidate) > 7) {
            return false;
        }

        if (!level.getBlockState(candidate).isAir()) {
            return false;
        }

        return level.getBlockState(candidate.above()).isAir();
    }

    private boolean isShelteredFromSky(ServerLevel level, BlockPos candidate) {
        // The sky must be hidden at the candidate and at the two blocks above it.
        if (level.canSeeSky(candidate)) {
            return false;
        }

        if (level.canSeeSky(candidate.above())) {
            return false;
        }

        BlockPos roofCheck = candidate.above(2);
        if (level.canSeeSky(roofCheck)) {
            return false;
        }

        if (level.getMaxLocalRawBrightness(candidate) > 7) {
            return false;
        }

        // Both the candidate and the block above must have brightness of at most 7.
        return level.getMaxLocalRawBrightness(candidate.above()) <= 7;
    }
}
