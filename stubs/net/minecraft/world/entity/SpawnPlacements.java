// Stand-in for Minecraft's SpawnPlacements: the spawn rules registered per entity type.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnPlacements {
    private static final Map<EntityType<?>, Data> DATA_BY_TYPE = new HashMap<>();

    private SpawnPlacements() {
    }

    public static void register(EntityType<?> type, SpawnPlacementTypes placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {
        // A second registration for a type silently replaces the first, where Minecraft throws on
        // duplicates.
        DATA_BY_TYPE.put(type, new Data(placement, heightmap, predicate));
    }

    @Nullable
    public static SpawnPlacementTypes getPlacementType(EntityType<?> type) {
        Data data = DATA_BY_TYPE.get(type);
        return data == null ? null : data.placement();
    }

    private record Data(SpawnPlacementTypes placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevel level, EntitySpawnReason reason, BlockPos pos, RandomSource random);
    }
}
