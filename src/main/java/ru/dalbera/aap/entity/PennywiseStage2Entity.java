/*
 * Implements a monster whose one ability grabs the nearest living player within 12 blocks, mounts
 * them as a passenger and walks them toward a random destination that AAPConfig picks. Each server
 * tick, aiStep keeps the rider mounted, weightless and still. It converts the rider's swings into
 * escape damage and ends the carry on arrival or after 30 seconds, repathing every 5 ticks and
 * applying wither every 40. releaseGrab clears all grab state, dismounts the player and places
 * them in front. After an arrival drop, scheduleAttackAfterDrop and tickPendingDroppedTarget hold
 * the monster's facing for a few ticks and then target that player.
 */
package ru.dalbera.aap.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import ru.dalbera.aap.config.AAPConfig;
import ru.dalbera.aap.registry.ModSounds;

import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

public class PennywiseStage2Entity extends AbstractPennywiseEntity {
    private static final RawAnimation CARRY_ANIMATION = RawAnimation
            .begin().thenLoop("catch");
    private static final RawAnimation SCREAMER_ANIMATION = RawAnimation.begin()
            .thenPlayXTimes("hud_screamer", 1);

    /**
     * UUID of the carried player; while non-null, attacks are blocked, the carry animation plays
     * and abilities are suppressed while aggro.
     */
    private UUID grabbedPlayerId;
    /**
     * Block the carry walks toward; the navigation target is its centre in X and Z.
     */
    private BlockPos grabDestination;
    /**
     * Damage the carried player has dealt to this monster during the current grab; reaching 40
     * releases them.
     */
    private float receivedEscapeDamage;
    /**
     * Records that the rider's gravity was switched off, so releaseGrab only restores gravity it
     * removed.
     */
    private boolean riderNoGravityApplied;
    /**
     * Ticks since the grab started; 600 (30 seconds) ends the carry even without arrival.
     */
    private int carryTicks;
    /**
     * Player to attack once the drop delay runs out; consumed by tickPendingDroppedTarget.
     */
    private UUID pendingDroppedPlayerId;
    /**
     * Ticks left before the dropped player is targeted; starts at 8.
     */
    private int droppedPlayerAttackDelay;
    /**
     * Yaw captured at the drop and reapplied each delay tick by lockDropRotation.
     */
    private float dropLockedYaw;
    /**
     * Swing state from the previous tick, so each swing counts once on its rising edge.
     */
    private boolean grabbedPlayerWasSwinging;

    public PennywiseStage2Entity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AbstractPennywiseEntity.createAttributes().add(Attributes.MOVEMENT_SPEED, 0.35D);
    }

    @Override
    protected double getChaseGoalSpeed() {
        return 1.55D;
    }

    @Override
    protected double getIdleStrollSpeed() {
        return 0.9D;
    }

    @Override
    protected SoundEvent getStepSoundEvent(boolean running) {
        return running ? ModSounds.PENNYWISE2_RUN.get() : ModSounds.PENNYWISE2_STEP.get();
    }

    @Override
    protected SoundEvent getAttackSoundEvent() {
        return ModSounds.PENNYWISE2_ATTACK.get();
    }

    @Override
    protected int getAttackSoundCooldownTicks() {
        return 4;
    }

    @Override
    protected SoundEvent getSecondaryAttackSoundEvent() {
        return ModSounds.PENNYWISE2_LAUGH.get();
    }

    @Override
    protected int getSecondaryAttackSoundCooldownTicks() {
        return 60;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.PENNYWISE2_LAUGH.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return null;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 100;
    }

    @Override
    protected RawAnimation getScreamerAnimation() {
        return SCREAMER_ANIMATION;
    }

    @Override
    protected SoundEvent getScreamerSoundEvent() {
        return ModSounds.PENNYWISE2_SCREAM.get();
    }

    @Override
    protected boolean shouldPlayRunAnimation() {
        return grabbedPlayerId != null || super.shouldPlayRunAnimation();
    }

    @Override
    protected boolean suppressAbilitiesWhileAggro() {
        return grabbedPlayerId != null;
    }

    @Override
    protected int randomAbilityCooldown() {
        // Between 6000 and 9600 ticks, i.e. 5 to 8 minutes at 20 ticks per second.
        return Mth.nextInt(this.random, 300 * 20, 480 * 20);
    }

    @Override
    protected void useRandomAbility(ServerLevel level) {
        startGrab(level);
    }

    @Override
    public boolean activateAbilityByType(ServerLevel level, String abilityType) {
        // Accepts only "grab", ignoring case; any other type reports that it was not handled.
        if (!"grab".equalsIgnoreCase(abilityType)) {
            return false;
        }
        return startGrab(level);
    }

    @Override
    public void resetManualAbilities() {
        super.resetManualAbilities();
        // Ends any active carry before the pending-drop state is cleared, so a reset never leaves
        // a player mounted or weightless.
        releaseGrab();
        this.pendingDroppedPlayerId = null;
        this.droppedPlayerAttackDelay = 0;
        this.dropLockedYaw = 0.0F;
    }

    /**
     * Returns false when a grab is already running or no living player is within 12 blocks.
     */
    private boolean startGrab(ServerLevel level) {
        if (this.grabbedPlayerId != null) {
            return false;
        }
        Player target = level.getNearestPlayer(this, 12.0D);
        if (target == null || !target.isAlive()) {
            return false;
        }

        // Calls the base reset directly, not this class's override, so starting a grab does not
        // run releaseGrab or clear a pending drop.
        super.resetManualAbilities();
        this.grabbedPlayerId = target.getUUID();
        this.receivedEscapeDamage = 0.0F;
        this.carryTicks = 0;
        this.grabbedPlayerWasSwinging = false;
        // Forced mount; aiStep re-mounts the player if they get off.
        target.startRiding(this, true, true);
        // Clears the chase target so the carry path is not replaced by attack movement.
        this.setTarget(null);
        // Pitch varies between 0.95 and 1.05.
        playSound(ModSounds.PENNYWISE2_GRAB.get(), 1.0F, 0.95F + this.random.nextFloat() * 0.1F);

        this.grabDestination = AAPConfig.randomDarknessSurface(level, level.getRandom());
        // Speed 1.5 toward the block centre; aiStep reissues this every 5 ticks.
        this.getNavigation().moveTo(this.grabDestination.getX() + 0.5D, this.grabDestination.getY(),
                this.grabDestination.getZ() + 0.5D, 1.5D);
        return true;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.level().isClientSide()) {
            return;
        }
        ServerLevel level = (ServerLevel) this.level();
        // Runs before the grab check so the post-drop delay keeps counting when nothing is
        // carried.
        tickPendingDroppedTarget(level);
        if (this.grabbedPlayerId == null) {
            return;
        }

        // A player who is offline, unloaded, no longer a player or dead ends the grab.
        Entity grabbed = level.getEntity(this.grabbedPlayerId);
        if (!(grabbed instanceof Player player) || !player.isAlive()) {
            releaseGrab();
            return;
        }

        // A player in creative mode can free themselves by sneaking.
        if (player.getAbilities().instabuild && player.isShiftKeyDown()) {
            releaseGrab();
            return;
        }

        this.carryTicks++;
        // A dismounted creative player is released; anyone else is mounted again.
        if (!player.isPassengerOfSameVehicle(this)) {
            if (player.getAbilities().instabuild) {
                releaseGrab();
                return;
            }
            player.startRiding(this, true, true);
        }
        if (!player.getAbilities().instabuild) {
            // Clears sneaking every tick so a non-creative rider cannot dismount by sneaking.
            player.setShiftKeyDown(false);
        }
        player.setNoGravity(true);
        this.riderNoGravityApplied = true;
        // Zeroing fall distance each tick stops a fall accumulating while weightless, so no fall
        // damage follows the release.
        player.fallDistance = 0.0F;
        player.setDeltaMovement(Vec3.ZERO);
        this.setTarget(null);
        // A swing may raise escape damage past 40, and releaseGrab then clears grabbedPlayerId, so
        // the next check is needed.
        tickGrabEscapeDamage(player);
        if (this.grabbedPlayerId == null) {
            return;
        }

        // Picks a destination again if none is set.
        if (this.grabDestination == null) {
            this.grabDestination = AAPConfig.randomDarknessSurface(level, level.getRandom());
        }

        Vec3 destination = Vec3.atCenterOf(this.grabDestination);
        double distanceToDestination = this.position().distanceTo(destination);
        boolean navDone = this.getNavigation().isDone();
        // Arrival is within 2.75 blocks, or within 4.5 once navigation has finished. A stalled
        // path 4 blocks away counts, but one 5 blocks away waits for the 600-tick limit.
        boolean arrivedByDistance = distanceToDestination <= 2.75D;
        boolean arrivedByNavigation = navDone && distanceToDestination <= 4.5D;
        boolean abandonCarry = this.carryTicks >= 30 * 20;
        if (arrivedByDistance || arrivedByNavigation || abandonCarry) {
            releaseGrab();
            // Only non-creative players are attacked after the drop; an escape through damage
            // schedules no attack.
            if (!player.getAbilities().instabuild) {
                scheduleAttackAfterDrop(player);
            }
            return;
        }
        if (player.isShiftKeyDown() && player.getAbilities().instabuild) {
            releaseGrab();
            return;
        }

        if (this.tickCount % 5 == 0) {
            this.getNavigation().moveTo(this.grabDestination.getX() + 0.5D, this.grabDestination.getY(),
                    this.grabDestination.getZ() + 0.5D, 1.5D);
        }

        // carryTicks is incremented before this check, so the first wither lands at tick 40. Each
        // hit adds 80 ticks of level-one wither plus 1 wither damage.
        if (this.carryTicks % 40 == 0 && !player.getAbilities().instabuild) {
            player.addEffect(new MobEffectInstance(MobEffects.WITHER, 80, 0, false, true, true));
            player.hurt(level.damageSources().wither(), 1.0F);
        }

    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Escape damage only counts hits the base class accepted, and only while a grab is active.
        boolean hurt = super.hurtServer(level, source, amount);
        if (!hurt || this.grabbedPlayerId == null) {
            return hurt;
        }

        Entity sourceEntity = source.getEntity();
        // Only hits whose source entity is the carried player count. The raw amount is added; at 7
        // per hit, the sixth hit brings the total to 42 and releases.
        if (sourceEntity instanceof Player attacker && attacker.getUUID().equals(this.grabbedPlayerId)) {
            this.receivedEscapeDamage += amount;
            if (this.receivedEscapeDamage >= 40.0F) {
                releaseGrab();
            }
        }
        return hurt;
    }

    private void releaseGrab() {
        // On a client, only the id is cleared; dismounting and teleporting are left to the server.
        if (!(this.level() instanceof ServerLevel level)) {
            this.grabbedPlayerId = null;
            return;
        }

        if (this.grabbedPlayerId != null) {
            Entity grabbedEntity = level.getEntity(this.grabbedPlayerId);
            if (grabbedEntity instanceof Player player) {
                // Ejects every passenger, then stops riding if the player is somehow still aboard.
                this.ejectPassengers();
                if (player.isPassengerOfSameVehicle(this)) {
                    player.stopRiding();
                }
                if (this.riderNoGravityApplied) {
                    player.setNoGravity(false);
                }
                // Puts the player on the ground in front of the monster instead of wherever the
                // dismount would leave them.
                placeDroppedPlayerInFront(player);
            }
        }

        this.grabbedPlayerId = null;
        this.grabDestination = null;
        this.receivedEscapeDamage = 0.0F;
        this.carryTicks = 0;
        this.riderNoGravityApplied = false;
        this.grabbedPlayerWasSwinging = false;
    }

    @Override
    public void onRemoval(Entity.RemovalReason reason) {
        // Released before the base removal so a player is not left mounted or weightless on a
        // removed entity.
        releaseGrab();
        super.onRemoval(reason);
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        if (this.grabbedPlayerId != null) {
            return false;
        }
        return super.canAttack(target);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        if (this.grabbedPlayerId != null) {
            return false;
        }
        return super.doHurtTarget(level, target);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Switches with a 5-tick transition; the carry loop takes priority over idle, walk and
        // run.
        AnimationController<PennywiseStage2Entity> mainController = new AnimationController<>("main_controller", 5, state -> {
            if (this.grabbedPlayerId != null) {
                return state.setAndContinue(CARRY_ANIMATION);
            }

            if (!state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            }

            // Run plays only when the subclass both wants it and reports having it; otherwise
            // walk.
            return state.setAndContinue(shouldPlayRunAnimation() && hasRunAnimation()
                    ? RawAnimation.begin().thenLoop("run")
                    : RawAnimation.begin().thenLoop("walk"));
        });
        // Triggerable animations are only registered when the subclass supplies them.
        RawAnimation attackAnimation = getAttackAnimation();
        if (attackAnimation != null) {
            mainController.triggerableAnim("attack", attackAnimation);
        }
        RawAnimation screamerAnimation = getScreamerAnimation();
        if (screamerAnimation != null) {
            mainController.triggerableAnim("screamer", screamerAnimation);
        }
        controllers.add(mainController);
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!this.hasPassenger(passenger)) {
            return;
        }

        // Forward vector from yaw: yaw 0 gives (0, +1), facing +Z; yaw 90 gives (-1, 0), facing
        // -X. The rider hangs 1.1 blocks ahead and 1 block above the feet.
        float yawRad = this.getYRot() * ((float) Math.PI / 180F);
        double forwardX = -Math.sin(yawRad);
        double forwardZ = Math.cos(yawRad);
        double riderX = this.getX() + forwardX * 1.1D;
        double riderY = this.getY() + 1.0D;
        double riderZ = this.getZ() + forwardZ * 1.1D;
        moveFunction.accept(passenger, riderX, riderY, riderZ);
    }

    private void scheduleAttackAfterDrop(Player player) {
        this.pendingDroppedPlayerId = player.getUUID();
        // Eight ticks of hold. This is set after this tick's tickPendingDroppedTarget has run, so
        // the next eight ticks count down and the tick after that picks the target.
        this.droppedPlayerAttackDelay = 8;
        this.dropLockedYaw = this.getYRot();
        this.setTarget(null);
        // Stops the carry path so the monster stands still during the delay.
        this.getNavigation().stop();
        lockDropRotation();
    }

    private void tickPendingDroppedTarget(ServerLevel level) {
        if (this.pendingDroppedPlayerId == null) {
            return;
        }

        // During the delay, targeting, movement and turning stay suppressed each tick.
        if (this.droppedPlayerAttackDelay > 0) {
            this.droppedPlayerAttackDelay--;
            this.setTarget(null);
            this.getNavigation().stop();
            lockDropRotation();
            return;
        }

        Entity entity = level.getEntity(this.pendingDroppedPlayerId);
        // Targets the player only if they are alive and not in creative mode; the pending state is
        // cleared in every case.
        if (entity instanceof Player player && player.isAlive() && !player.getAbilities().instabuild) {
            this.setTarget(player);
            this.getNavigation().moveTo(player, 1.45D);
        }
        this.pendingDroppedPlayerId = null;
        this.droppedPlayerAttackDelay = 0;
        this.dropLockedYaw = 0.0F;
    }

    private void placeDroppedPlayerInFront(Player player) {
        float yawRad = this.getYRot() * ((float) Math.PI / 180F);
        double forwardX = -Math.sin(yawRad);
        double forwardZ = Math.cos(yawRad);
        double playerX = this.getX() + forwardX * 1.1D;
        // Same 1.1-block forward offset as positionRider, but 0.15 above the monster's feet so the
        // player lands near ground level.
        double playerY = this.getY() + 0.15D;
        double playerZ = this.getZ() + forwardZ * 1.1D;
        player.teleportTo(playerX, playerY, playerZ);
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0.0F;
    }

    /**
     * Setting both the current and previous (O) rotations stops the client from interpolating a
     * turn.
     */
    private void lockDropRotation() {
        this.setYRot(this.dropLockedYaw);
        this.yRotO = this.dropLockedYaw;
        this.setYBodyRot(this.dropLockedYaw);
        this.yBodyRotO = this.dropLockedYaw;
        this.setYHeadRot(this.dropLockedYaw);
        this.yHeadRotO = this.dropLockedYaw;
    }

    private void tickGrabEscapeDamage(Player player) {
        boolean swinging = player.swinging;
        if (swinging && !this.grabbedPlayerWasSwinging) {
            this.grabbedPlayerWasSwinging = true;
            // Damage is the player's attack damage attribute, never less than 1; at 1 it takes
            // forty swings to reach the 40-point escape total.
            float swingDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
            swingDamage = Math.max(1.0F, swingDamage);
            // Goes through hurt, so hurtServer sees the player as the source and adds this to the
            // escape damage.
            this.hurt(this.damageSources().playerAttack(player), swingDamage);
            return;
        }
        this.grabbedPlayerWasSwinging = swinging;
    }
}
