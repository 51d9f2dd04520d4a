/*
 * Upper block of the shooting target, with no block entity and no model of its own to draw. It
 * exists only while the target block sits directly below it. The lower block's onPlace puts it
 * there, and updateShape turns it into air as soon as the block below becomes anything else, so
 * removing the lower block also clears this one.
 */
package ru.dalbera.aap.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import ru.dalbera.aap.registry.ModBlocks;

// The upper half of a shooting target; it goes when the target below it is gone.
public class ShootingTargetHeadBlock extends Block {

    private final MapCodec<ShootingTargetHeadBlock> codec = simpleCodec(ShootingTargetHeadBlock::new);

    public ShootingTargetHeadBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<ShootingTargetHeadBlock> codec() {
        return codec;
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess scheduledTickAccess, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Only a change on the DOWN side matters. A torch placed beside the head leaves it in
        // place, but the lower block turning into air makes this return air and remove the head.
        if (direction == Direction.DOWN && !neighborState.is(ModBlocks.SHOOTING_TARGET.get())) {
            return Blocks.AIR.defaultBlockState();
        }
        return super.updateShape(state, level, scheduledTickAccess, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
