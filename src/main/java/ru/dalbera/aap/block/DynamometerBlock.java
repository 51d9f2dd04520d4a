/*
 * Defines a block that stores only a horizontal facing, owns a DynamometerBlockEntity at each
 * position, turns toward the player who places it and has no model drawn by the chunk renderer.
 */
package ru.dalbera.aap.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

import ru.dalbera.aap.block.entity.DynamometerBlockEntity;

// Punches are handled in ModForgeEvents.onDynamometerHit.
public class DynamometerBlock extends BaseEntityBlock {

    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    /**
     * simpleCodec rebuilds the block from its Properties alone, which is all this constructor
     * takes.
     */
    private final MapCodec<DynamometerBlock> codec = simpleCodec(DynamometerBlock::new);

    public DynamometerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Setting FACING works only because createBlockStateDefinition, called during super(), has
        // already added it; without that, setValue would throw IllegalArgumentException.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<DynamometerBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the way the player looks, so a player facing north places a
        // block whose FACING is south, pointing back at them.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // INVISIBLE keeps the chunk renderer from drawing any block model here.
        return RenderShape.INVISIBLE;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Never null here despite the annotation; each placed block gets its own entity.
        return new DynamometerBlockEntity(pos, state);
    }
}
