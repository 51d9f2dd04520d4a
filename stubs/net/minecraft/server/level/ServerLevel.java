// Stand-in for Minecraft's ServerLevel: the server's level, ticking its clock, block entities and entities.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    @Override
    public List<ServerPlayer> players() {
        return this.entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public void removeEntity(Entity entity) {
        this.entities.remove(entity);
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        this.gameTime++;
        // dayTime advances every tick here; the game's ServerLevel advances it only while the
        // daylight-cycle rule is on.
        this.dayTime++;
        // Block entities tick before entities here, and the ticker is fetched anew each tick; the
        // game ticks entities first and keeps the ticker chosen when the block entity was added.
        for (BlockEntity blockEntity : List.copyOf(this.blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
                }
            }
        }
        for (Entity entity : List.copyOf(this.entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
                entity.getPassengers().forEach(entity::positionRider);
            }
        }
        this.entities.removeIf(Entity::isRemoved);
    }

    // What a chunk unload and reload does to block entities: each is saved, dropped, created anew and loaded.
    public void reloadChunks() {
        for (Map.Entry<BlockPos, BlockEntity> entry : this.blockEntities.entrySet()) {
            BlockEntity old = entry.getValue();
            Map<String, Object> data = old.saveWithoutMetadata();
            old.setRemoved();
            BlockEntity loaded = old.getType().create(entry.getKey(), old.getBlockState());
            loaded.setLevel(this);
            loaded.loadWithComponents(new ValueInput(data));
            entry.setValue(loaded);
        }
    }
}
