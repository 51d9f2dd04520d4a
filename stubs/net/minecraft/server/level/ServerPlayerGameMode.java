// Stand-in for Minecraft's ServerPlayerGameMode: a player's clicks, as the server carries them out.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Result;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    // Right-click on a block: the block with the item, then with an empty hand, then the item on the block.
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        Level level = this.player.level();
        BlockState state = level.getBlockState(hit.getBlockPos());
        ItemStack stack = this.player.getItemInHand(hand);
        if (!this.player.isSpectator()) {
            InteractionResult result = state.useItemOn(stack, level, this.player, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                result = state.useWithoutItem(level, this.player, hit);
                if (result.consumesAction()) {
                    return result;
                }
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(this.player, hand, hit));
    }

    // Right-click in the air.
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = this.player.getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(this.player.level(), this.player, hand);
    }

    // Left-click on a block: the Forge event first, then the block breaks unless the event denied it.
    public void handleBlockBreakAction(BlockPos pos, Direction face) {
        PlayerInteractEvent.LeftClickBlock event = new PlayerInteractEvent.LeftClickBlock(this.player, pos, face,
                PlayerInteractEvent.LeftClickBlock.Action.START);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getUseItem() != Result.DENY && event.getUseBlock() != Result.DENY) {
            this.player.level().destroyBlock(pos, false);
        }
    }
}
