/*
 * Defines trash bin blocks that come in two variants flagged by big, each built with its own
 * shapes for north-south and east-west facing. Placement turns the bin toward the player, getShape
 * picks one of the two shapes from the axis of FACING, and a right-click with an empty hand is
 * passed to TrashBinBlockEntity.use. The codec rebuilds a bin by copying big and both shapes from
 * this instance and taking only Properties from the data.
 */
package ru.dalbera.aap.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import ru.dalbera.aap.block.entity.TrashBinBlockEntity;

public class TrashBinBlock extends BaseEntityBlock {

    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    /**
     * The method reference captures this, and big and the shapes are read only when the codec
     * decodes, by which point the constructor has set them.
     */
    private final MapCodec<? extends TrashBinBlock> codec = simpleCodec(this::createCodecInstance);
    private final boolean big;
    private final VoxelShape shapeNorthSouth;
    private final VoxelShape shapeEastWest;

    /**
     * Shapes are kept as given: shapeNorthSouth serves FACING north or south, shapeEastWest serves
     * east or west.
     */
    public TrashBinBlock(boolean big, VoxelShape shapeNorthSouth, VoxelShape shapeEastWest, BlockBehaviour.Properties properties) {
        super(properties);
        this.big = big;
        this.shapeNorthSouth = shapeNorthSouth;
        this.shapeEastWest = shapeEastWest;
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    public boolean isBig() {
        return this.big;
    }

    public VoxelShape shapeNorthSouth() {
        return this.shapeNorthSouth;
    }

    public VoxelShape shapeEastWest() {
        return this.shapeEastWest;
    }

    /**
     * Decoder behind codec; a subclass that overrides it changes what codec() produces, and the
     * wildcard type of codec admits such a subclass.
     */
    protected TrashBinBlock createCodecInstance(BlockBehaviour.Properties properties) {
        return new TrashBinBlock(isBig(), shapeNorthSouth(), shapeEastWest(), properties);
    }

    @Override
    protected MapCodec<? extends TrashBinBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The bin faces the placer: a player looking south gets FACING north.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only the axis matters, so north and south share a shape: FACING EAST has axis X and
        // gives shapeEastWest, FACING SOUTH has axis Z and gives shapeNorthSouth.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z ? this.shapeNorthSouth : this.shapeEastWest;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Reached for empty-hand right-clicks; the block entity decides the result, and with no
        // TrashBinBlockEntity at pos the click passes on.
        if (level.getBlockEntity(pos) instanceof TrashBinBlockEntity trashBin) {
            return trashBin.use(player);
        }
        return InteractionResult.PASS;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Never null here despite the annotation; each placed bin gets its own entity.
        return new TrashBinBlockEntity(pos, state);
    }
}
