/*
 * Defines a slot machine block that keeps only a horizontal facing, has no model drawn by the
 * chunk renderer and owns a SlotMachineBlockEntity at each position. Right-clicks on the block go
 * to that entity's use along with the hand that clicked, and it decides the result. On the server
 * the entity also runs tickServer every game tick, while clients get no ticker at all.
 */
package ru.dalbera.aap.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import ru.dalbera.aap.block.entity.SlotMachineBlockEntity;
import ru.dalbera.aap.registry.ModBlockEntities;

public class SlotMachineBlock extends BaseEntityBlock {

    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    /**
     * simpleCodec rebuilds the block from its Properties alone, matching the one-argument
     * constructor.
     */
    private final MapCodec<SlotMachineBlock> codec = simpleCodec(SlotMachineBlock::new);

    public SlotMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Setting FACING works only because createBlockStateDefinition, called from super(), has
        // already added it to the state definition; NORTH is just the starting default.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<SlotMachineBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces back toward the placer: a player looking west gets FACING east.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hitResult) {
        // The block entity is looked up on every click, and useItemOn runs on both client and
        // server, so use is called on both sides. If the position holds no SlotMachineBlockEntity,
        // TRY_WITH_EMPTY_HAND lets the game retry the click as an empty-hand use, which it does
        // only for the main hand.
        if (level.getBlockEntity(pos) instanceof SlotMachineBlockEntity slotMachine) {
            return slotMachine.use(player, hand);
        }
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SlotMachineBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns tickServer only when type is the registered SLOT_MACHINE type
        // and null otherwise; the isClientSide check keeps any ticker off the client.
        return level.isClientSide() ? null : createTickerHelper(type, ModBlockEntities.SLOT_MACHINE.get(), SlotMachineBlockEntity::tickServer);
    }
}
