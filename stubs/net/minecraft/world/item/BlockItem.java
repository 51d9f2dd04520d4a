// Stand-in for Minecraft's BlockItem: places its block where the player clicks.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return this.block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Unlike Minecraft's BlockItem, this stub sets the block with no collision check, no place
        // sound, no setPlacedBy call and no block entity data from the stack.
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        if (!context.getLevel().getBlockState(placeContext.getClickedPos()).canBeReplaced()) {
            return InteractionResult.FAIL;
        }
        BlockState state = this.block.getStateForPlacement(placeContext);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        context.getLevel().setBlock(placeContext.getClickedPos(), state, 11);
        if (!context.getPlayer().getAbilities().instabuild) {
            context.getItemInHand().shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
