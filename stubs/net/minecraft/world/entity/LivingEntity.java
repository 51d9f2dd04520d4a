// Stand-in for Minecraft's LivingEntity: health, attributes, effects, swinging and plain travel.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public boolean swinging;
    private int swingTime;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type).values()
                .forEach((attribute, value) -> this.attributes.put(attribute, new AttributeInstance(value)));
        this.health = (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.swinging && ++this.swingTime >= 6) {
            this.swinging = false;
        }
        this.effects.values().removeIf(effect -> !effect.tick());
        this.aiStep();
    }

    public void aiStep() {
        if (this.isPassenger()) {
            return;
        }
        Vec3 motion = this.getDeltaMovement();
        if (!this.noPhysics && !this.isNoGravity()) {
            motion = motion.add(0.0D, -0.08D, 0.0D);
        }
        this.setDeltaMovement(motion);
        this.move(motion);
        // Ground friction here is a flat 0.6, where Minecraft uses the block's friction times 0.91
        // (0.546 on most blocks).
        double friction = this.onGround ? 0.6D : 0.91D;
        Vec3 after = this.getDeltaMovement();
        this.setDeltaMovement(after.x * friction, after.y * 0.98D, after.z * friction);
    }

    @Nullable
    public AttributeInstance getAttribute(Attribute attribute) {
        return this.attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance == null ? attribute.getDefaultValue() : instance.getValue();
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, (float) this.getAttributeValue(Attributes.MAX_HEALTH)));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && this.health > 0.0F;
    }

    @Override
    public boolean isPushable() {
        return this.isAlive();
    }

    /**
     * No hurt cooldown, armor or resistance applies: each call subtracts the full amount, unlike
     * Minecraft, which ignores repeat damage during invulnerability ticks.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!this.isAlive()) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            this.lastHurtByMob = attacker;
            this.lastHurtByMobTimestamp = this.tickCount;
        }
        this.setHealth(this.health - amount);
        SoundEvent hurtSound = this.getHurtSound(source);
        if (hurtSound != null) {
            this.playSound(hurtSound, 1.0F, 1.0F);
        }
        if (this.health <= 0.0F) {
            this.die(source);
        }
        return true;
    }

    protected void die(DamageSource source) {
        // Removes the entity at once, where Minecraft keeps a dead living entity for its death
        // animation and drops its loot.
        this.discard();
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive();
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0D - this.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0D) {
            return;
        }
        Vec3 push = new Vec3(x, 0.0D, z).normalize().scale(strength);
        Vec3 motion = this.getDeltaMovement();
        this.setDeltaMovement(motion.x / 2.0D - push.x, this.onGround ? Math.min(0.4D, motion.y / 2.0D + strength) : motion.y,
                motion.z / 2.0D - push.z);
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any effect of the same kind, where Minecraft merges the new instance into the
        // existing one.
        this.effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return this.effects.containsKey(effect);
    }

    public void swing(InteractionHand hand) {
        this.swinging = true;
        this.swingTime = 0;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }
}
