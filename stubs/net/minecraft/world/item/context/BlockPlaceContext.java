// Stand-in for Minecraft's BlockPlaceContext: where a block goes and which way the placer faces.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.hand, context.hitResult);
        BlockPos clicked = context.getClickedPos();
        this.placePos = context.getLevel().getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(context.getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        return this.placePos;
    }

    /**
     * Needs a player; Minecraft's version returns NORTH when the player is null.
     */
    public Direction getHorizontalDirection() {
        return this.getPlayer().getDirection();
    }
}
