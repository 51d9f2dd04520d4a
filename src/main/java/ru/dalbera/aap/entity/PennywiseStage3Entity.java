/*
 * Implements a monster with three abilities: face-only invisibility, timed phasing and teleporting
 * the nearest player to a random point from AAPConfig. Invisibility is published through a synced
 * boolean that clients read with isFaceOnlyInvisibilityActive. Phasing switches off collision and
 * gravity and steers the monster horizontally toward a player while pinning its height just above
 * the ground beneath it. Random and manual activation set tick counters that aiStep counts down on
 * the server. Random teleports also wait on their own 40–80 second cooldown and fall back to
 * another ability when blocked.
 */
package ru.dalbera.aap.entity;

import java.util.Comparator;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import ru.dalbera.aap.config.AAPConfig;
import ru.dalbera.aap.registry.ModSounds;

import software.bernie.geckolib.animation.RawAnimation;

public class PennywiseStage3Entity extends AbstractPennywiseEntity {
    /**
     * Synced to clients each tick by aiStep, so it tracks whether invisibilityTicks is above zero.
     */
    private static final EntityDataAccessor<Boolean> FACE_ONLY_INVIS_ACTIVE = SynchedEntityData.defineId(
            PennywiseStage3Entity.class, EntityDataSerializers.BOOLEAN);
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlayXTimes("rnd_punch_1", 1);

    private int invisibilityTicks;
    private int phasingTicks;
    /**
     * Rolled at construction, so a freshly spawned monster cannot teleport a player straight away.
     */
    private int teleportAutoCooldown = randomTeleportAutoCooldown();
    /**
     * While positive, phasing may chase creative players; set only by a manual phase.
     */
    private int manualAbilityTargetingTicks;
    /**
     * Height held during phasing; NaN means none is locked yet.
     */
    private double lockedPhaseY = Double.NaN;

    public PennywiseStage3Entity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FACE_ONLY_INVIS_ACTIVE, false);
    }

    @Override
    protected void useRandomAbility(ServerLevel level) {
        // Each ability has a one-in-three chance.
        int roll = this.random.nextInt(3);
        if (roll == 0) {
            activateInvisibility();
        } else if (roll == 1) {
            activatePhasing();
        } else {
            // A teleport blocked by its cooldown or by no eligible player falls back to
            // invisibility or phasing with equal odds. The cooldown is rearmed only after a
            // teleport succeeds.
            if (this.teleportAutoCooldown > 0 || !teleportTarget(level, false)) {
                if (this.random.nextBoolean()) {
                    activateInvisibility();
                } else {
                    activatePhasing();
                }
                return;
            }
            this.teleportAutoCooldown = randomTeleportAutoCooldown();
        }
    }

    @Override
    protected boolean suppressAbilitiesWhileAggro() {
        return false;
    }

    @Override
    protected int randomAbilityCooldown() {
        // 200 to 360 ticks between random abilities.
        return Mth.nextInt(this.random, 10 * 20, 18 * 20);
    }

    @Override
    public boolean activateAbilityByType(ServerLevel level, String abilityType) {
        if ("invisibility".equalsIgnoreCase(abilityType) || "invis".equalsIgnoreCase(abilityType)) {
            activateInvisibility();
            return true;
        }
        if ("phase".equalsIgnoreCase(abilityType) || "phasing".equalsIgnoreCase(abilityType)) {
            // A manual phase may chase creative players for 200 ticks.
            this.manualAbilityTargetingTicks = 10 * 20;
            activatePhasing();
            return true;
        }
        if ("teleport".equalsIgnoreCase(abilityType)) {
            // Manual teleports ignore the auto cooldown and may pick creative players.
            return teleportTarget(level, true);
        }
        return false;
    }

    @Override
    public void resetManualAbilities() {
        super.resetManualAbilities();
        this.invisibilityTicks = 0;
        this.phasingTicks = 0;
        this.teleportAutoCooldown = randomTeleportAutoCooldown();
        this.manualAbilityTargetingTicks = 0;
        this.lockedPhaseY = Double.NaN;
        // Clears the synced flag, collision and gravity at once instead of waiting for the next
        // aiStep.
        this.entityData.set(FACE_ONLY_INVIS_ACTIVE, false);
        this.noPhysics = false;
        this.setNoGravity(false);
    }

    @Override
    protected boolean hasRunAnimation() {
        return false;
    }

    @Override
    protected RawAnimation getAttackAnimation() {
        return ATTACK_ANIMATION;
    }

    @Override
    protected SoundEvent getStepSoundEvent(boolean running) {
        return ModSounds.PENNYWISE3_STEP.get();
    }

    @Override
    protected SoundEvent getAttackSoundEvent() {
        return ModSounds.PENNYWISE3_ATTACK.get();
    }

    @Override
    protected int getAttackWindupTicks() {
        return 3;
    }

    @Override
    protected double getPendingAttackReachSqr(LivingEntity target) {
        // Squared reach of 9, so a pending attack lands within 3 blocks.
        return 9.0D;
    }

    private void activateInvisibility() {
        // Lasts 200 to 1200 ticks (10 to 60 seconds).
        this.invisibilityTicks = Mth.nextInt(this.random, 10 * 20, 60 * 20);
        this.entityData.set(FACE_ONLY_INVIS_ACTIVE, true);
    }

    private void activatePhasing() {
        // Phasing lasts 120 ticks, starting from the current height.
        this.phasingTicks = 6 * 20;
        this.lockedPhaseY = this.getY();
    }

    private boolean teleportTarget(ServerLevel level, boolean manualCast) {
        // Picks the nearest living non-spectator, skipping creative players unless cast manually.
        Player target = level.players().stream()
                .filter(LivingEntity::isAlive)
                .filter(player -> !player.isSpectator())
                .filter(player -> manualCast || !player.isCreative())
                .min(Comparator.comparingDouble(player -> player.distanceToSqr(this)))
                .orElse(null);
        if (target == null) {
            return false;
        }

        BlockPos telePoint = AAPConfig.randomPennywiseTeleportPoint(level, this.random);
        double teleportX = telePoint.getX() + 0.5D;
        double teleportY = telePoint.getY();
        double teleportZ = telePoint.getZ() + 0.5D;

        // Gravity is restored and motion zeroed first, so the player is not carried off the
        // destination by leftover velocity.
        target.setNoGravity(false);
        target.setDeltaMovement(Vec3.ZERO);
        if (target instanceof ServerPlayer serverPlayer) {
            // The empty relative set makes the coordinates absolute, and the player's own rotation
            // is kept.
            serverPlayer.teleportTo(level, teleportX, teleportY, teleportZ, Set.of(),
                    serverPlayer.getYRot(), serverPlayer.getXRot(), false);
        } else {
            target.teleportTo(teleportX, teleportY, teleportZ);
        }
        return true;
    }

    private int randomTeleportAutoCooldown() {
        // 800 to 1600 ticks between automatic teleports.
        return Mth.nextInt(this.random, 40 * 20, 80 * 20);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.level().isClientSide()) {
            return;
        }

        if (this.invisibilityTicks > 0) {
            this.invisibilityTicks--;
        }
        // Written every tick, so expiry reaches clients without a separate clear.
        this.entityData.set(FACE_ONLY_INVIS_ACTIVE, this.invisibilityTicks > 0);
        if (this.teleportAutoCooldown > 0) {
            this.teleportAutoCooldown--;
        }
        if (this.manualAbilityTargetingTicks > 0) {
            this.manualAbilityTargetingTicks--;
        }

        // Navigation is stopped each tick so pathing does not override the direct steering below.
        if (this.phasingTicks > 0) {
            this.phasingTicks--;
            this.noPhysics = true;
            this.setNoGravity(true);
            this.getNavigation().stop();
            phaseMoveThroughWalls((ServerLevel) this.level());
            maintainGroundedPhaseHeight();
        } else {
            this.noPhysics = false;
            this.setNoGravity(false);
            this.lockedPhaseY = Double.NaN;
        }
    }

    @Override
    public boolean isPushable() {
        // Not pushable while phasing, so other entities cannot shove it off its course.
        return this.phasingTicks <= 0 && super.isPushable();
    }

    public boolean isFaceOnlyInvisibilityActive() {
        return this.entityData.get(FACE_ONLY_INVIS_ACTIVE);
    }

    private void phaseMoveThroughWalls(ServerLevel level) {
        boolean allowCreativeTargets = this.manualAbilityTargetingTicks > 0;
        Player targetPlayer = null;
        // Keeps the current target if it is alive, not a spectator, and allowed by the creative
        // rule. Otherwise it takes the nearest eligible player within 28 blocks (784 squared).
        if (this.getTarget() instanceof Player player && player.isAlive() && !player.isSpectator()
                && (allowCreativeTargets || !player.isCreative())) {
            targetPlayer = player;
        }
        if (targetPlayer == null) {
            targetPlayer = level.players().stream()
                    .filter(LivingEntity::isAlive)
                    .filter(player -> !player.isSpectator())
                    .filter(player -> allowCreativeTargets || !player.isCreative())
                    .filter(player -> player.distanceToSqr(this) <= 28.0D * 28.0D)
                    .min(Comparator.comparingDouble(player -> player.distanceToSqr(this)))
                    .orElse(null);
        }
        if (targetPlayer == null) {
            return;
        }

        double dx = targetPlayer.getX() - this.getX();
        double dz = targetPlayer.getZ() - this.getZ();
        double sqDistance = dx * dx + dz * dz;
        // Guards the divisions below against a target at the same X and Z.
        if (sqDistance < 0.0001D) {
            this.setDeltaMovement(0.0D, 0.0D, 0.0D);
            return;
        }

        double distance = Math.sqrt(sqDistance);
        double keepDistance = 2.2D;
        // Stops 2.2 blocks short horizontally instead of overlapping the player.
        if (distance <= keepDistance) {
            this.setDeltaMovement(0.0D, 0.0D, 0.0D);
            return;
        }

        double speed = 0.36D;
        // Step is 0.36 blocks, cut short near the stop distance: at a distance of 2.4 it is 0.2,
        // landing exactly 2.2 away.
        double moveAmount = Math.min(speed, distance - keepDistance);
        double stepX = (dx / distance) * moveAmount;
        double stepZ = (dz / distance) * moveAmount;
        this.setPos(this.getX() + stepX, this.getY(), this.getZ() + stepZ);
        this.setDeltaMovement(stepX, 0.0D, stepZ);
        // atan2(-x, z) inverts the forward vector (-sin, cos), so the body faces the direction of
        // travel.
        float yaw = (float) (Mth.atan2(-stepX, stepZ) * Mth.RAD_TO_DEG);
        this.setYRot(yaw);
        this.yBodyRot = yaw;
        this.yHeadRot = yaw;
    }

    private void maintainGroundedPhaseHeight() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        int x = Mth.floor(this.getX());
        int z = Mth.floor(this.getZ());
        // Searches from one block below the feet: standing on a block at Y 64 with feet at 65
        // gives a ground of 65.
        int groundY = findGroundYBelow(serverLevel, x, z, Mth.floor(this.getY() - 1.0D));
        if (Double.isNaN(this.lockedPhaseY)) {
            this.lockedPhaseY = this.getY();
        }

        // Clamps the height to between the ground and 0.35 above it. Locked at 70 over ground 64,
        // it drops to 64.35 at once; over ground rising to 66, it lifts to 66.
        if (this.lockedPhaseY < groundY) {
            this.lockedPhaseY = groundY;
        }
        if (this.lockedPhaseY > groundY + 0.35D) {
            this.lockedPhaseY = groundY + 0.35D;
        }

        this.setPos(this.getX(), this.lockedPhaseY, this.getZ());
        // Vertical motion is zeroed and fall distance reset so phasing never builds a fall.
        this.setDeltaMovement(this.getDeltaMovement().x, 0.0D, this.getDeltaMovement().z);
        this.fallDistance = 0.0F;
    }

    /**
     * Scans downward from the clamped start and returns one above the first block that blocks
     * motion, which is its top surface. A column with no such block gives minY + 1.
     */
    private int findGroundYBelow(ServerLevel level, int x, int z, int startY) {
        int minY = level.getMinY();
        int maxY = level.getMaxY() - 1;
        int y = Mth.clamp(startY, minY, maxY);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int checkY = y; checkY >= minY; checkY--) {
            cursor.set(x, checkY, z);
            if (level.getBlockState(cursor).blocksMotion()) {
                return checkY + 1;
            }
        }
        return minY + 1;
    }
}
