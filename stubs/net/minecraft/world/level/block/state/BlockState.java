// Stand-in for Minecraft's BlockState: a block with property values; hands the host's calls to the block.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return this.block;
    }

    public boolean is(Block block) {
        return this.block == block;
    }

    public boolean isAir() {
        return this.block == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        // Only air counts as replaceable here; Minecraft asks the block, so plants, fluids and the
        // like can be replaced too.
        return this.isAir();
    }

    public boolean blocksMotion() {
        return !this.isAir();
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        // A face counts as sturdy here only when the whole shape is a full block, whereas
        // Minecraft tests the block's support shape for that one face.
        return !this.isAir() && this.block.getShape(this, level, pos, CollisionContext.empty()).isFullBlock();
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.block);
        }
        return (T) this.values.get(property);
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        this.getValue(property);
        Map<Property<?>, Object> changed = new HashMap<>(this.values);
        changed.put(property, value);
        // Each call builds a new state compared through equals, whereas Minecraft hands back one
        // shared instance per value set and rejects values the property does not allow.
        return new BlockState(this.block, changed);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return this.block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return this.block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        this.block.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) {
        this.block.affectNeighborsAfterRemoval(this, level, pos, movedByPiston);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos,
                                  BlockState neighborState, RandomSource random) {
        return this.block.updateShape(this, level, ticks, pos, direction, neighborPos, neighborState, random);
    }

    public void onProjectileHit(Level level, BlockHitResult hit, Projectile projectile) {
        this.block.onProjectileHit(level, this, hit, projectile);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.block == this.block && state.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.block.hashCode() * 31 + this.values.hashCode();
    }
}
