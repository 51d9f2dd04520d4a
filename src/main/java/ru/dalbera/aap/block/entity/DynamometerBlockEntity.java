/*
 * A strength-tester block entity that keeps two tick deadlines: a short hit lock after each play
 * and a long cooldown after a winning play. Both are saved with the block entity data. Callers
 * pass the current game tick. canPlay and canReceiveHit compare that tick against the stored
 * deadlines, and registerPlay and registerWinningPlay push the deadlines forward.
 * playSwingAnimation picks one of three triggered swing animations.
 */
package ru.dalbera.aap.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import ru.dalbera.aap.registry.ModBlockEntities;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DynamometerBlockEntity extends BlockEntity implements GeoBlockEntity {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation SWING_1 = RawAnimation.begin().thenPlay("1");
    private static final RawAnimation SWING_2 = RawAnimation.begin().thenPlay("2");
    private static final RawAnimation SWING_3 = RawAnimation.begin().thenPlay("3");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final long HIT_LOCK_TICKS = 10L;
    /**
     * This is 12000 ticks, which at the 20 ticks per second used below is 600 seconds.
     */
    private static final long COOLDOWN_TICKS = 6000L * 2L;

    /**
     * These are absolute game-tick deadlines. The default of 0 means a fresh entity accepts plays
     * and hits right away.
     */
    private long hitLockUntilTick;
    private int playsSinceCooldown;
    private long cooldownUntilTick;

    public DynamometerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYNAMOMETER.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
            new AnimationController<>("dynamometer_controller", 0, state ->
                state.setAndContinue(IDLE))
                .triggerableAnim("swing_1", SWING_1)
                .triggerableAnim("swing_2", SWING_2)
                .triggerableAnim("swing_3", SWING_3)
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public void playSwingAnimation(int stage) {
        // Stage 1 or lower, including 0 and negatives, plays swing_1, stage 2 plays swing_2, and 3
        // and above all play swing_3.
        if (stage <= 1) {
            triggerAnim("dynamometer_controller", "swing_1");
        } else if (stage == 2) {
            triggerAnim("dynamometer_controller", "swing_2");
        } else {
            triggerAnim("dynamometer_controller", "swing_3");
        }
    }

    public boolean canPlay(long nowTick) {
        return nowTick >= this.cooldownUntilTick;
    }

    public boolean canReceiveHit(long nowTick) {
        return nowTick >= this.hitLockUntilTick;
    }

    public int getCooldownSecondsLeft(long nowTick) {
        if (this.canPlay(nowTick)) {
            return 0;
        }
        // Remaining ticks rounded up to whole seconds
        return (int)((this.cooldownUntilTick - nowTick + 19L) / 20L);
    }

    public void registerPlay(long nowTick) {
        // During the cooldown a play changes nothing, so the hit lock is not extended.
        if (!this.canPlay(nowTick)) {
            return;
        }
        // Blocks further hits for 10 ticks and leaves the cooldown as it was.
        this.hitLockUntilTick = nowTick + HIT_LOCK_TICKS;
        this.setChanged();
    }

    public void registerWinningPlay(long nowTick) {
        if (!this.canPlay(nowTick)) {
            return;
        }
        this.playsSinceCooldown = 0;
        this.cooldownUntilTick = nowTick + COOLDOWN_TICKS;
        // Moving the hit lock to the cooldown end keeps canReceiveHit false for the whole cooldown
        // as well.
        this.hitLockUntilTick = this.cooldownUntilTick;
        this.setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("HitLockUntilTick", this.hitLockUntilTick);
        output.putInt("PlaysSinceCooldown", this.playsSinceCooldown);
        output.putLong("CooldownUntilTick", this.cooldownUntilTick);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to 0, so data saved without these fields loads as ready to play.
        this.hitLockUntilTick = input.getLongOr("HitLockUntilTick", 0L);
        this.playsSinceCooldown = input.getIntOr("PlaysSinceCooldown", 0);
        this.cooldownUntilTick = input.getLongOr("CooldownUntilTick", 0L);
    }
}
