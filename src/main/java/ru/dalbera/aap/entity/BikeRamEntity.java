/*
 * A GeckoLib-animated monster that exists only while it has a living target. Each server tick,
 * after the normal living-entity step, it re-issues a path to the target, plays a ride sound once
 * every 20 ticks and, once within 2 blocks, hits the target and removes itself. With no target, or
 * once the target dies, it removes itself at once, so a target must be set before its first server
 * tick. Its only animation is a looping ride clip.
 */
package ru.dalbera.aap.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import ru.dalbera.aap.registry.ModSounds;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

// A bike that charges its target, rams it once and is gone.
public class BikeRamEntity extends Monster implements GeoEntity {
    private static final RawAnimation RIDE_ANIMATION = RawAnimation.begin().thenLoop("ride");
    /**
     * Speed modifier for moveTo, multiplied into MOVEMENT_SPEED, so 1.0 moves at the plain
     * attribute speed of 0.45.
     */
    private static final double CHARGE_SPEED = 1.0D;
    /**
     * Kept squared so it can be compared with distanceToSqr without a square root: 4.0 means 2
     * blocks between the two positions.
     */
    private static final double RAM_REACH_SQR = 2.0D * 2.0D;
    private static final float RAM_KNOCKBACK = 1.5F;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BikeRamEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * KNOCKBACK_RESISTANCE 1.0 is full resistance, so hits do not push the bike off its charge.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.45D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Everything below runs only on the server, which is what makes the ServerLevel cast
        // before ram hold.
        if (this.level().isClientSide()) {
            return;
        }

        LivingEntity target = this.getTarget();
        // Without this the bike would stay in the world with nothing to chase.
        if (target == null || !target.isAlive()) {
            this.discard();
            return;
        }

        // True when tickCount is 1, 21, 41 and so on, which is once a second at 20 ticks per
        // second.
        if (this.tickCount % 20 == 1) {
            this.playSound(ModSounds.BIKE_RIDE.get(), 1.0F, 1.0F);
        }
        // Issued every tick so the path follows a target that moves.
        this.getNavigation().moveTo(target, CHARGE_SPEED);
        // Checked after the move order; with reach 4.0, a target 1.9 blocks away (3.61 squared) is
        // rammed, and one 2.1 blocks away (4.41) is not.
        if (this.distanceToSqr(target) <= RAM_REACH_SQR) {
            this.ram((ServerLevel) this.level(), target);
        }
    }

    private void ram(ServerLevel level, LivingEntity target) {
        float damage = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // hurtServer returns false when no damage lands, and then there is no knockback; the bike
        // is discarded either way, so it gets only one try.
        if (target.hurtServer(level, this.damageSources().mobAttack(this), damage)) {
            // The arguments point from the target to the bike, and knockback pushes the other way:
            // a bike at x 10 and a target at x 8 give 2, so the target is pushed toward lower x,
            // away from the bike.
            target.knockback(RAM_KNOCKBACK, this.getX() - target.getX(), this.getZ() - target.getZ());
        }
        this.discard();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 0, and the state always sets the looping ride clip, so the bike plays
        // nothing else.
        controllers.add(new AnimationController<>("bike_controller", 0, state -> state.setAndContinue(RIDE_ANIMATION)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
