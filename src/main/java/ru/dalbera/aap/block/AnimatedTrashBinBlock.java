/*
 * A trash bin block variant that hides its block model and attaches an animated block entity
 * instead. It keeps the size flag and both facing shapes of its parent.
 */
package ru.dalbera.aap.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import ru.dalbera.aap.block.entity.AnimatedTrashBinBlockEntity;

public class AnimatedTrashBinBlock extends TrashBinBlock {

    /**
     * Built per instance because the factory captures this: simpleCodec supplies only the decoded
     * properties, and createCodecInstance fills in this block's size flag and shapes.
     */
    private final MapCodec<? extends AnimatedTrashBinBlock> codec = simpleCodec(this::createCodecInstance);

    public AnimatedTrashBinBlock(boolean big, VoxelShape shapeNorthSouth, VoxelShape shapeEastWest, BlockBehaviour.Properties properties) {
        super(big, shapeNorthSouth, shapeEastWest, properties);
    }

    @Override
    protected AnimatedTrashBinBlock createCodecInstance(BlockBehaviour.Properties properties) {
        return new AnimatedTrashBinBlock(isBig(), shapeNorthSouth(), shapeEastWest(), properties);
    }

    @Override
    protected MapCodec<? extends AnimatedTrashBinBlock> codec() {
        return codec;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // The static model is not drawn, so what shows in the world comes from the animated block
        // entity.
        return RenderShape.INVISIBLE;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AnimatedTrashBinBlockEntity(pos, state);
    }
}
