/*
 * Places the lower block of a shooting target, which carries the block entity and a horizontal
 * facing. Placement is refused unless the space above can be replaced. Once placed, onPlace fills
 * that space with the head block, and the head's own shape update clears it again when this block
 * is gone. Neither block is drawn as an ordinary block model.
 */
package ru.dalbera.aap.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.jetbrains.annotations.Nullable;

import ru.dalbera.aap.block.entity.ShootingTargetBlockEntity;
import ru.dalbera.aap.registry.ModBlocks;

// The lower half of a two-block target; its head goes in the block above.
public class ShootingTargetBlock extends BaseEntityBlock {

    private final MapCodec<ShootingTargetBlock> codec = simpleCodec(ShootingTargetBlock::new);

    public ShootingTargetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The super constructor has already called createBlockStateDefinition, so FACING exists in
        // the state definition here. Every state starts facing north, and only placement picks
        // another facing.
        this.registerDefaultState(this.stateDefinition.any().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<ShootingTargetBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HorizontalDirectionalBlock.FACING);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Returning null cancels the placement, so a target is never placed under a block it could
        // not overwrite, such as stone.
        if (!context.getLevel().getBlockState(context.getClickedPos().above()).canBeReplaced()) {
            return null;
        }
        // The target faces the opposite way to the placer's look, so a player looking north gets a
        // target facing south, toward them.
        return this.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // This runs on any change into this block, including a plain level.setBlock, so the head
        // appears even where getStateForPlacement never ran. It overwrites whatever is above.
        level.setBlock(pos.above(), ModBlocks.SHOOTING_TARGET_HEAD.get().defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only the lower block gets a ShootingTargetBlockEntity; the head block has none.
        return new ShootingTargetBlockEntity(pos, state);
    }
}
