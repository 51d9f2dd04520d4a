/*
 * A trash bin block entity that plays a one-shot GeckoLib opening animation when its parent grants
 * loot. The rest of the time it loops a closed pose.
 */
package ru.dalbera.aap.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import ru.dalbera.aap.registry.ModBlockEntities;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AnimatedTrashBinBlockEntity extends TrashBinBlockEntity implements GeoBlockEntity {

    private static final RawAnimation CLOSED = RawAnimation.begin().thenLoop("closed");
    private static final RawAnimation OPEN = RawAnimation.begin().thenPlay("open");

    /**
     * Per-instance animation state that GeckoLib reads through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AnimatedTrashBinBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANIMATED_TRASH_BIN.get(), pos, state);
    }

    @Override
    protected void onLootGranted(Player player, ItemStack loot) {
        // The controller and animation names must match those registered in registerControllers,
        // or the trigger finds nothing to play.
        triggerAnim("trash_bin_controller", "open");
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // With zero transition ticks, poses switch at once. The state handler keeps asking for the
        // looping CLOSED, and the controller falls back to it once the triggered OPEN has played.
        controllers.add(
            new AnimationController<>("trash_bin_controller", 0, state ->
                state.setAndContinue(CLOSED))
                .triggerableAnim("open", OPEN)
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
