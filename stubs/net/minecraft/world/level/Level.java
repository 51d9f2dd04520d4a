// Stand-in for Minecraft's Level: a superflat world of blocks in a map, entities in a list, and its clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelReader, ScheduledTickAccess {
    public static final int MAX_LEVEL_SIZE = 30000000;
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    public final RandomSource random = RandomSource.create();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    /**
     * Always false; Minecraft's level returns its client-side flag.
     */
    public boolean isClientSide() {
        return false;
    }

    public ResourceKey<Level> dimension() {
        return this.dimension;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public DamageSources damageSources() {
        return this.damageSources;
    }

    public long getGameTime() {
        return this.gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isBrightOutside() {
        return this.dayTime % 24000L < 12000L;
    }

    /**
     * Fixed overworld range; Minecraft reads it from the dimension type.
     */
    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = this.blocks.get(pos);
        if (state != null) {
            return state;
        }
        // Unset positions read as superflat: bedrock at y -64, dirt at -63 and -62, grass at -61,
        // then air.
        int y = pos.getY();
        return y == -64 ? Blocks.BEDROCK.defaultBlockState() : y == -63 || y == -62 ? Blocks.DIRT.defaultBlockState()
                : y == -61 ? Blocks.GRASS_BLOCK.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.blockEntities.get(pos);
    }

    /**
     * Always empty; Minecraft reads the fluid at pos.
     */
    public FluidState getFluidState(BlockPos pos) {
        return FluidState.EMPTY;
    }

    // Sets a block: replaces the block entity, calls the removal and placement hooks, then lets the neighbours update their shape.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags argument is ignored; Minecraft uses it to choose updates and client
        // notifications.
        BlockPos key = pos.immutable();
        BlockState old = this.getBlockState(key);
        if (old.equals(state)) {
            return false;
        }
        this.blocks.put(key, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity removed = this.blockEntities.remove(key);
            if (removed != null) {
                removed.setRemoved();
            }
            if (this instanceof ServerLevel serverLevel) {
                old.affectNeighborsAfterRemoval(serverLevel, key, false);
            }
            BlockEntity blockEntity = state.getBlock() instanceof EntityBlock entityBlock ? entityBlock.newBlockEntity(key, state) : null;
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                this.blockEntities.put(key, blockEntity);
            }
            state.onPlace(this, key, old, false);
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = key.relative(direction);
            BlockState neighbor = this.getBlockState(neighborPos);
            BlockState updated = neighbor.updateShape(this, this, neighborPos, direction.getOpposite(), key, this.getBlockState(key), this.random);
            if (!updated.equals(neighbor)) {
                this.setBlock(neighborPos, updated, flags);
            }
        }
        return true;
    }

    /**
     * Ignores isMoving and leaves air; Minecraft sets the position's fluid block state instead.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return this.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * Ignores dropBlock: no drops, particles or sound, unlike Minecraft.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return this.removeBlock(pos, false);
    }

    /**
     * Ignores the heightmap type and scans down for a motion-blocking block; Minecraft reads the
     * chunk's heightmap.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = this.getMaxY(); y >= this.getMinY(); y--) {
            if (this.getBlockState(new BlockPos(x, y, z)).blocksMotion()) {
                return y + 1;
            }
        }
        return this.getMinY();
    }

    public boolean canSeeSky(BlockPos pos) {
        return this.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ()) <= pos.getY() + 1;
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        // Sky-visible gives 15 by day, 4 by night, otherwise 0; no light engine.
        return this.canSeeSky(pos) ? 15 - (this.isBrightOutside() ? 0 : 11) : 0;
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.playedSounds.add(sound);
    }

    public List<SoundEvent> getPlayedSounds() {
        return this.playedSounds;
    }

    public boolean addFreshEntity(Entity entity) {
        if (!this.entities.contains(entity)) {
            this.entities.add(entity);
        }
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        return this.entities.stream().filter(entity -> entity.getId() == id && !entity.isRemoved()).findFirst().orElse(null);
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        return this.entities.stream().filter(entity -> entity.getUUID().equals(uuid) && !entity.isRemoved()).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return this.entities.stream().filter(entity -> type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box))
                .map(type::cast).toList();
    }

    /**
     * Tests only full blocks that block motion, not collision shapes or other entities as
     * Minecraft does.
     */
    public boolean noCollision(Entity entity) {
        AABB box = entity.getBoundingBox();
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++) {
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++) {
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    if (this.getBlockState(new BlockPos(x, y, z)).blocksMotion()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public abstract List<? extends Player> players();

    @Nullable
    public Player getNearestPlayer(Entity entity, double distance) {
        return this.getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, false);
    }

    // A negative distance means no limit; with noCreative, creative players are skipped too (spectators always are).
    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean noCreative) {
        Comparator<Player> byDistance = Comparator.comparingDouble(player -> distanceSqr(player, x, y, z));
        return this.players().stream()
                .filter(player -> !player.isSpectator() && !(noCreative && player.isCreative()))
                .filter(player -> distance < 0.0D || distanceSqr(player, x, y, z) < distance * distance)
                .min(byDistance).orElse(null);
    }

    private static double distanceSqr(Entity entity, double x, double y, double z) {
        double dx = entity.getX() - x;
        double dy = entity.getY() - y;
        double dz = entity.getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
