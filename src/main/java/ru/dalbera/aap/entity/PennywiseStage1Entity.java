/*
 * Fills in the hooks of AbstractPennywiseEntity for the first stage: movement speeds, laugh, step,
 * attack and scream sounds, a one-shot screamer animation and a single ability. Both the random
 * ability and the named "bike" ability go through spawnBike. It drops a BikeRamEntity near the
 * nearest player within 48 blocks, or near itself if there is none, and sets that player as the
 * bike's target.
 */
package ru.dalbera.aap.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

import ru.dalbera.aap.registry.ModEntities;
import ru.dalbera.aap.registry.ModSounds;

import software.bernie.geckolib.animation.RawAnimation;

public class PennywiseStage1Entity extends AbstractPennywiseEntity {
    /**
     * Plays "hud_screamer" once rather than looping; built once and shared by every instance.
     */
    private static final RawAnimation SCREAMER_ANIMATION = RawAnimation.begin().thenPlayXTimes("hud_screamer", 1);

    public PennywiseStage1Entity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Keeps the base attributes and adds a movement speed of 0.30.
        return AbstractPennywiseEntity.createAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.30D);
    }

    @Override
    protected double getChaseGoalSpeed() {
        return 1.25D;
    }

    @Override
    protected double getIdleStrollSpeed() {
        return 0.90D;
    }

    @Override
    protected SoundEvent getStepSoundEvent(boolean running) {
        return running ? ModSounds.PENNYWISE1_RUN.get() : ModSounds.PENNYWISE1_STEP.get();
    }

    @Override
    protected SoundEvent getAttackSoundEvent() {
        return ModSounds.PENNYWISE1_ATTACK.get();
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.PENNYWISE1_LAUGH.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        // Returning null leaves this stage silent when hurt.
        return null;
    }

    @Override
    public int getAmbientSoundInterval() {
        // The interval is in ticks.
        return 100;
    }

    @Override
    protected RawAnimation getScreamerAnimation() {
        return SCREAMER_ANIMATION;
    }

    @Override
    protected SoundEvent getScreamerSoundEvent() {
        return ModSounds.PENNYWISE1_SCREAM.get();
    }

    @Override
    protected void useRandomAbility(ServerLevel level) {
        this.spawnBike(level);
    }

    @Override
    public boolean activateAbilityByType(ServerLevel level, String abilityType) {
        // The match ignores case; any other name, including null, returns false without spawning
        // anything.
        if (!"bike".equalsIgnoreCase(abilityType)) {
            return false;
        }

        return this.spawnBike(level);
    }

    private boolean spawnBike(ServerLevel level) {
        BikeRamEntity bike = ModEntities.BIKE_RAM.get().create(level, EntitySpawnReason.EVENT);
        // If creation fails, nothing is added and the ability reports failure.
        if (bike == null) {
            return false;
        }

        // With no player within 48 blocks, the bike is placed around the entity itself.
        Player nearestPlayer = level.getNearestPlayer(this, 48.0D);
        double baseX = nearestPlayer != null ? nearestPlayer.getX() : this.getX();
        double baseY = nearestPlayer != null ? nearestPlayer.getY() : this.getY();
        double baseZ = nearestPlayer != null ? nearestPlayer.getZ() : this.getZ();

        // Each offset falls in [-5, 5); a roll of 0.8 gives (0.3) * 10 = 3.0 blocks.
        double offsetX = (this.random.nextDouble() - 0.5D) * 10.0D;
        double offsetZ = (this.random.nextDouble() - 0.5D) * 10.0D;

        int spawnX = Mth.floor(baseX + offsetX);
        int spawnZ = Mth.floor(baseZ + offsetZ);
        int spawnY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawnX, spawnZ);

        // The bike is centred in its block column. Taking the higher of the surface and the base
        // Y, a surface of 64 and a player at 71.3 give Y 71. It faces this entity's yaw.
        bike.snapTo(spawnX + 0.5D, Math.max(spawnY, Mth.floor(baseY)), spawnZ + 0.5D, this.getYRot(), 0.0F);
        // Without a nearby player, the bike takes this entity's current target, which may be null.
        bike.setTarget(nearestPlayer != null ? nearestPlayer : this.getTarget());

        // Success is whatever addFreshEntity reports.
        return level.addFreshEntity(bike);
    }
}
