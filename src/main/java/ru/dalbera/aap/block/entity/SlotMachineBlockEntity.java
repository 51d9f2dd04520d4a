/*
 * Runs a ticket-operated slot machine on the server. A right-click takes a ticket and rolls the
 * outcome straight away, storing the reward, the player's id and the timing in fields. Later
 * server ticks start the chosen animation one tick later and, once the spin's duration has passed,
 * pay out the reward and clear that state. A jackpot locks the machine for good through
 * jackpotUsed. All of this state is saved and loaded with the block, so a pending spin can still
 * resolve after a reload. Animations are referred to by integer ids that map to named trigger
 * animations on one GeckoLib controller.
 */
package ru.dalbera.aap.block.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

import ru.dalbera.aap.registry.ModBlockEntities;
import ru.dalbera.aap.registry.ModItems;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SlotMachineBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Prize pool for ordinary spins: one entry is picked with equal chance, and its count runs
     * from 1 to the smaller of 8 and the item's max stack size.
     */
    private static final Item[] REWARDS = new Item[] {
            Items.COAL,
            Items.RAW_COPPER,
            Items.RAW_IRON,
            Items.RAW_GOLD,
            Items.REDSTONE,
            Items.LAPIS_LAZULI,
            Items.EMERALD
    };

    /**
     * Spin ids run 1–3 and jackpot ids 11–15, so an id minus its group's base gives the index into
     * the matching durations array. Id 0 means no animation is pending, and a fresh machine's
     * lastAnimationId of 0 matches no real animation.
     */
    private static final int ANIM_SPIN_1 = 1;
    private static final int ANIM_SPIN_2 = 2;
    private static final int ANIM_SPIN_3 = 3;
    private static final int ANIM_JACKPOT_1 = 11;
    private static final int ANIM_JACKPOT_2 = 12;
    private static final int ANIM_JACKPOT_3 = 13;
    private static final int ANIM_JACKPOT_4 = 14;
    private static final int ANIM_JACKPOT_5 = 15;
    /**
     * Durations are in ticks, in id order: SPIN_DURATIONS[i] belongs to ANIM_SPIN_1 + i. Each
     * array's length also sets how many animations chooseDifferentAnimationIndex picks from, so
     * adding an animation means adding an id, a duration and a trigger mapping.
     */
    private static final int[] SPIN_DURATIONS = new int[] {45, 41, 45};
    private static final int[] JACKPOT_DURATIONS = new int[] {37, 60, 34, 45, 48};

    /**
     * The strings passed to thenPlay must match animation names in the block's GeckoLib animation
     * resource.
     */
    private static final RawAnimation SPIN_1 = RawAnimation.begin().thenPlay("1");
    private static final RawAnimation SPIN_2 = RawAnimation.begin().thenPlay("2");
    private static final RawAnimation SPIN_3 = RawAnimation.begin().thenPlay("3");
    private static final RawAnimation JACKPOT_1 = RawAnimation.begin().thenPlay("jackpot");
    private static final RawAnimation JACKPOT_2 = RawAnimation.begin().thenPlay("jackpot2");
    private static final RawAnimation JACKPOT_3 = RawAnimation.begin().thenPlay("jackpot3");
    private static final RawAnimation JACKPOT_4 = RawAnimation.begin().thenPlay("jackpot4");
    private static final RawAnimation JACKPOT_5 = RawAnimation.begin().thenPlay("jackpot5");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Once true, use refuses every later spin; in this class only loading saved data sets it
     * again.
     */
    private boolean jackpotUsed;
    /**
     * True from scheduling until payout, and while true use rejects new clicks. The tick fields
     * below hold absolute level game times, not countdowns.
     */
    private boolean spinInProgress;
    private long spinResolveTick;
    private long nextSpinAllowedTick;
    private long animationTriggerTick;
    private int pendingAnimationId;
    private int lastAnimationId;
    private boolean pendingJackpot;
    private ItemStack pendingReward = ItemStack.EMPTY;
    private ItemStack pendingBonusReward = ItemStack.EMPTY;
    @Nullable
    private UUID pendingPlayerId;

    public SlotMachineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SLOT_MACHINE.get(), pos, state);
    }

    /**
     * Static ticker entry point. It returns early on the client, so all spin timing and payout
     * happen only on the server.
     */
    public static void tickServer(Level level, BlockPos pos, BlockState state, SlotMachineBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }

        blockEntity.tickServer();
    }

    private void tickServer() {
        if (this.level == null) {
            return;
        }

        // The animation check comes before resolution on purpose: clearPendingSpin resets
        // pendingAnimationId, so resolving first in the same tick would drop an animation that had
        // not started.
        this.triggerPendingAnimationIfReady();

        // The >= test, rather than equality, lets a spin resolve on the first tick processed after
        // its target if the exact tick was missed.
        if (this.spinInProgress && this.level.getGameTime() >= this.spinResolveTick) {
            this.resolvePendingSpin();
            this.setChanged();
        }
    }

    private void resolvePendingSpin() {
        if (this.level == null) {
            return;
        }

        // The player is looked up by UUID at payout time. If they are offline, the rewards are
        // popped out above the block and the chat messages are skipped.
        ServerPlayer pendingPlayer = this.getPendingPlayer();
        if (this.pendingJackpot) {
            // The lock is set at payout, not when the ticket is used; until then spinInProgress
            // already blocks further spins.
            this.jackpotUsed = true;
            this.giveOrDrop(pendingPlayer, this.pendingReward);
            this.giveOrDrop(pendingPlayer, this.pendingBonusReward);
            this.level.playSound(null, this.worldPosition, SoundEvents.PLAYER_LEVELUP, SoundSource.BLOCKS, 1.0F, 1.0F);

            if (pendingPlayer != null) {
                pendingPlayer.displayClientMessage(Component.translatable("message.abandoned_amusement_park.slot_jackpot"), false);
                pendingPlayer.displayClientMessage(Component.translatable(
                        "message.abandoned_amusement_park.slot_reward",
                        this.pendingReward.getHoverName()
                ), false);
                if (!this.pendingBonusReward.isEmpty()) {
                    pendingPlayer.displayClientMessage(Component.translatable(
                            "message.abandoned_amusement_park.slot_reward",
                            this.pendingBonusReward.getHoverName()
                    ), false);
                }
            }
        } else {
            // The normal path has an empty bonus reward, so only one stack and one message are
            // handled here.
            this.giveOrDrop(pendingPlayer, this.pendingReward);
            this.level.playSound(null, this.worldPosition, SoundEvents.NOTE_BLOCK_PLING.get(), SoundSource.BLOCKS, 0.7F, 1.2F);

            if (pendingPlayer != null) {
                pendingPlayer.displayClientMessage(Component.translatable(
                        "message.abandoned_amusement_park.slot_reward",
                        this.pendingReward.getHoverName()
                ), false);
            }
        }

        // Cleared last, after every reward has been handed out. nextSpinAllowedTick and
        // lastAnimationId are not cleared, so the cooldown and the no-repeat rule carry over to
        // the next spin.
        this.clearPendingSpin();
    }

    /**
     * On the server, checks run in order: spin running, ticket in hand, cooldown, jackpot lock.
     * The ticket is taken only after all of them pass. The client returns SUCCESS without
     * checking.
     */
    public InteractionResult use(Player player, InteractionHand hand) {
        if (this.level == null) {
            return InteractionResult.PASS;
        }

        if (this.level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        if (this.spinInProgress) {
            player.displayClientMessage(Component.translatable("message.abandoned_amusement_park.slot_spinning"), true);
            return InteractionResult.CONSUME;
        }

        ItemStack held = player.getItemInHand(hand);
        if (!held.is(ModItems.TICKET.get())) {
            player.displayClientMessage(Component.translatable("message.abandoned_amusement_park.slot_need_ticket"), true);
            return InteractionResult.CONSUME;
        }

        // The <= test also rejects a click on exactly the allowed tick. For example, a spin
        // started at tick 1000 with a 45-tick animation resolves at 1045, allows again after 1065,
        // and accepts clicks from 1066.
        if (this.level.getGameTime() <= this.nextSpinAllowedTick) {
            player.displayClientMessage(Component.translatable("message.abandoned_amusement_park.slot_spinning"), true);
            return InteractionResult.CONSUME;
        }

        if (this.jackpotUsed) {
            player.displayClientMessage(Component.translatable("message.abandoned_amusement_park.slot_locked"), true);
            return InteractionResult.CONSUME;
        }

        // Players with instant building (creative mode) keep their ticket.
        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }

        RandomSource random = this.level.getRandom();
        int animationIndex;
        this.pendingPlayerId = player.getUUID();
        // nextFloat is in [0, 1), so roughly a 5% jackpot chance. The jackpot pays 5 to 8 diamonds
        // (5 plus nextInt(4)) plus one netherite ingot.
        if (random.nextFloat() <= 0.05F) {
            animationIndex = this.chooseDifferentAnimationIndex(random, JACKPOT_DURATIONS.length, ANIM_JACKPOT_1);
            this.pendingJackpot = true;
            this.pendingReward = new ItemStack(Items.DIAMOND, 5 + random.nextInt(4));
            this.pendingBonusReward = new ItemStack(Items.NETHERITE_INGOT, 1);
            // Example: animationIndex 1 gives a 60-tick delay and animation id 12.
            this.scheduleSpinResolution(JACKPOT_DURATIONS[animationIndex], ANIM_JACKPOT_1 + animationIndex);
            return InteractionResult.CONSUME;
        }

        animationIndex = this.chooseDifferentAnimationIndex(random, SPIN_DURATIONS.length, ANIM_SPIN_1);
        Item rewardItem = REWARDS[random.nextInt(REWARDS.length)];
        // For raw iron (stack size 64), maxStack is 8 and the amount is 1 to 8. Math.max keeps the
        // nextInt bound positive even if the stack size were 0.
        int maxStack = Math.min(8, rewardItem.getDefaultMaxStackSize());
        int amount = 1 + random.nextInt(Math.max(1, maxStack));
        this.pendingJackpot = false;
        this.pendingReward = new ItemStack(rewardItem, amount);
        this.pendingBonusReward = ItemStack.EMPTY;
        this.scheduleSpinResolution(SPIN_DURATIONS[animationIndex], ANIM_SPIN_1 + animationIndex);
        return InteractionResult.CONSUME;
    }

    /**
     * With no level the base time falls back to 0. The animation fires at +1 tick, while
     * resolution waits at least 2 ticks so it always comes after the trigger. The cooldown ends 20
     * ticks after resolution.
     */
    private void scheduleSpinResolution(int delayTicks, int animationId) {
        long gameTime = this.level == null ? 0L : this.level.getGameTime();
        this.spinInProgress = true;
        this.animationTriggerTick = gameTime + 1L;
        this.pendingAnimationId = animationId;
        this.spinResolveTick = gameTime + Math.max(2, delayTicks);
        this.nextSpinAllowedTick = this.spinResolveTick + 20L;
        this.setChanged();
    }

    /**
     * lastAnimationId is updated only when the animation actually fires, which feeds the no-repeat
     * choice for the next spin.
     */
    private void triggerPendingAnimationIfReady() {
        if (this.level == null || this.pendingAnimationId == 0) {
            return;
        }

        if (this.level.getGameTime() >= this.animationTriggerTick) {
            this.triggerAnimationById(this.pendingAnimationId);
            this.lastAnimationId = this.pendingAnimationId;
            this.pendingAnimationId = 0;
        }
    }

    /**
     * When the first pick equals the last played id, adding 1 to length-1 modulo length gives
     * equal odds among the other indices. Example: length 3, selected 1 → 2 or 0. Spin and jackpot
     * ids never overlap, so the shift applies only within one group.
     */
    private int chooseDifferentAnimationIndex(RandomSource random, int length, int baseAnimationId) {
        if (length <= 1) {
            return 0;
        }

        int selected = random.nextInt(length);
        int selectedAnimationId = baseAnimationId + selected;
        // Avoid playing the same animation twice in a row
        if (selectedAnimationId == this.lastAnimationId) {
            selected = (selected + 1 + random.nextInt(length - 1)) % length;
        }

        return selected;
    }

    @Nullable
    private ServerPlayer getPendingPlayer() {
        if (this.level instanceof ServerLevel serverLevel && this.pendingPlayerId != null) {
            return serverLevel.getServer().getPlayerList().getPlayer(this.pendingPlayerId);
        }

        return null;
    }

    private void clearPendingSpin() {
        this.spinInProgress = false;
        this.spinResolveTick = 0L;
        this.animationTriggerTick = 0L;
        this.pendingAnimationId = 0;
        this.pendingJackpot = false;
        this.pendingPlayerId = null;
        this.pendingReward = ItemStack.EMPTY;
        this.pendingBonusReward = ItemStack.EMPTY;
    }

    /**
     * Gives a copy of the stack. A living player gets it in their inventory, and if add fails the
     * copy is dropped by that player. With no player or a dead one, it pops out one block above
     * the machine. Empty stacks are ignored.
     */
    private void giveOrDrop(@Nullable Player player, ItemStack stack) {
        if (stack.isEmpty() || this.level == null) {
            return;
        }

        ItemStack drop = stack.copy();
        if (player != null && player.isAlive()) {
            if (!player.getInventory().add(drop)) {
                player.drop(drop, false);
            }
            return;
        }

        if (this.level instanceof ServerLevel serverLevel) {
            Block.popResource(serverLevel, this.worldPosition.above(), drop);
        }
    }

    /**
     * Maps ids to the trigger names registered in registerControllers. Any other id, including 0,
     * triggers nothing.
     */
    private void triggerAnimationById(int animationId) {
        if (animationId == ANIM_SPIN_1) {
            this.triggerAnim("slot_controller", "spin_1");
        } else if (animationId == ANIM_SPIN_2) {
            this.triggerAnim("slot_controller", "spin_2");
        } else if (animationId == ANIM_SPIN_3) {
            this.triggerAnim("slot_controller", "spin_3");
        } else if (animationId == ANIM_JACKPOT_1) {
            this.triggerAnim("slot_controller", "jackpot_1");
        } else if (animationId == ANIM_JACKPOT_2) {
            this.triggerAnim("slot_controller", "jackpot_2");
        } else if (animationId == ANIM_JACKPOT_3) {
            this.triggerAnim("slot_controller", "jackpot_3");
        } else if (animationId == ANIM_JACKPOT_4) {
            this.triggerAnim("slot_controller", "jackpot_4");
        } else if (animationId == ANIM_JACKPOT_5) {
            this.triggerAnim("slot_controller", "jackpot_5");
        }
    }

    /**
     * A null player and empty reward stacks are left out. Loading turns those missing keys back
     * into null and EMPTY.
     */
    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putBoolean("JackpotUsed", this.jackpotUsed);
        output.putBoolean("SpinInProgress", this.spinInProgress);
        output.putLong("SpinResolveTick", this.spinResolveTick);
        output.putLong("NextSpinAllowedTick", this.nextSpinAllowedTick);
        output.putLong("AnimationTriggerTick", this.animationTriggerTick);
        output.putInt("PendingAnimationId", this.pendingAnimationId);
        output.putInt("LastAnimationId", this.lastAnimationId);
        output.putBoolean("PendingJackpot", this.pendingJackpot);
        if (this.pendingPlayerId != null) {
            output.putString("PendingPlayer", this.pendingPlayerId.toString());
        }
        if (!this.pendingReward.isEmpty()) {
            output.store("PendingReward", ItemStack.CODEC, this.pendingReward);
        }
        if (!this.pendingBonusReward.isEmpty()) {
            output.store("PendingBonusReward", ItemStack.CODEC, this.pendingBonusReward);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.jackpotUsed = input.getBooleanOr("JackpotUsed", false);
        this.spinInProgress = input.getBooleanOr("SpinInProgress", false);
        this.spinResolveTick = input.getLongOr("SpinResolveTick", 0L);
        this.nextSpinAllowedTick = input.getLongOr("NextSpinAllowedTick", 0L);
        this.animationTriggerTick = input.getLongOr("AnimationTriggerTick", 0L);
        this.pendingAnimationId = input.getIntOr("PendingAnimationId", 0);
        this.lastAnimationId = input.getIntOr("LastAnimationId", 0);
        this.pendingJackpot = input.getBooleanOr("PendingJackpot", false);
        // Every missing key falls back to the same values clearPendingSpin leaves, so old or
        // partial data loads as an idle machine.
        this.pendingPlayerId = input.getString("PendingPlayer").map(UUID::fromString).orElse(null);
        this.pendingReward = input.read("PendingReward", ItemStack.CODEC).orElse(ItemStack.EMPTY);
        this.pendingBonusReward = input.read("PendingBonusReward", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller's state handler always returns STOP, so the model shows only triggered
        // animations, with a 0-tick transition.
        controllers.add(new AnimationController<SlotMachineBlockEntity>("slot_controller", 0, state -> PlayState.STOP)
                .triggerableAnim("spin_1", SPIN_1)
                .triggerableAnim("spin_2", SPIN_2)
                .triggerableAnim("spin_3", SPIN_3)
                .triggerableAnim("jackpot_1", JACKPOT_1)
                .triggerableAnim("jackpot_2", JACKPOT_2)
                .triggerableAnim("jackpot_3", JACKPOT_3)
                .triggerableAnim("jackpot_4", JACKPOT_4)
                .triggerableAnim("jackpot_5", JACKPOT_5));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
