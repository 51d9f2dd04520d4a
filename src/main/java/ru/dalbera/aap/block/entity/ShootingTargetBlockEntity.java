/*
 * A shooting target block entity whose only behaviour is a GeckoLib controller that loops the idle
 * animation. It keeps no game state of its own and saves nothing beyond what BlockEntity stores.
 */
package ru.dalbera.aap.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import ru.dalbera.aap.registry.ModBlockEntities;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ShootingTargetBlockEntity extends BlockEntity implements GeoBlockEntity {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * Per-instance GeckoLib animation state, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ShootingTargetBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SHOOTING_TARGET.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Only the idle loop is registered, with zero transition ticks, and no triggerable
        // animations, so the target stays in one pose.
        controllers.add(
            new AnimationController<>("target_controller", 0, state ->
                state.setAndContinue(IDLE))
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
