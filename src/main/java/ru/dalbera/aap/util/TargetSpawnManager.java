/*
 * Places shooting target blocks in random waves on park levels, scheduling each wave by game time.
 * A static map keyed by dimension id holds the tick of the next wave and is shared by tick, which
 * fires a wave when due, activateNow, which forces one and reschedules, and resetSchedules, which
 * drops every entry so the next tick draws a fresh delay. spawnWave picks surface spots within
 * bounds drawn once per wave and turns each placed target toward the nearest player.
 */
package ru.dalbera.aap.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

import ru.dalbera.aap.config.AAPConfig;
import ru.dalbera.aap.registry.ModBlocks;

public final class TargetSpawnManager {
    /**
     * Values are absolute game ticks; entries persist until resetSchedules clears them.
     */
    private static final Map<String, Long> NEXT_WAVE_BY_LEVEL = new HashMap<>();

    private TargetSpawnManager() {
    }

    public static void tick(ServerLevel level) {
        if (!AAPConfig.isParkLevel(level)) {
            return;
        }

        final String key = level.dimension().identifier().toString();
        final long now = level.getGameTime();
        // On the first tick for a dimension there is no entry, so a freshly drawn delay is used as
        // the schedule; e.g. now 1000 with a delay of 600 gives 1600.
        final long nextWave = NEXT_WAVE_BY_LEVEL.getOrDefault(key, now + AAPConfig.randomTargetWaveDelay(level.getRandom()));

        if (now < nextWave) {
            // Stores that first schedule; an existing entry is left untouched, so the wave stays
            // due at the stored tick.
            NEXT_WAVE_BY_LEVEL.putIfAbsent(key, nextWave);
            return;
        }

        spawnWave(level);
        // The next delay counts from the tick the wave fired, e.g. firing at 1600 with a delay of
        // 400 schedules 2000.
        NEXT_WAVE_BY_LEVEL.put(key, now + AAPConfig.randomTargetWaveDelay(level.getRandom()));
    }

    public static int activateNow(ServerLevel level) {
        if (!AAPConfig.isParkLevel(level)) {
            return 0;
        }

        // Returns the count actually placed, which can be below the wave count when spots are
        // rejected; the timer then restarts from now.
        final int spawned = spawnWave(level);
        final String key = level.dimension().identifier().toString();
        NEXT_WAVE_BY_LEVEL.put(key, level.getGameTime() + AAPConfig.randomTargetWaveDelay(level.getRandom()));
        return spawned;
    }

    public static void resetSchedules() {
        NEXT_WAVE_BY_LEVEL.clear();
    }

    private static int spawnWave(ServerLevel level) {
        final int waveCount = AAPConfig.randomTargetWaveCount(level.getRandom());
        final int[] waveBounds = AAPConfig.randomTargetBounds(level.getRandom());
        int spawned = 0;

        for (int i = 0; i < waveCount; i++) {
            // Each target gets up to 20 random spots; if all fail it is skipped, so spawned never
            // exceeds waveCount.
            for (int attempt = 0; attempt < 20; attempt++) {
                final BlockPos placePos = AAPConfig.randomTargetSurface(level, level.getRandom(), waveBounds);
                final BlockPos headPos = placePos.above();
                final BlockPos supportPos = placePos.below();

                final BlockState placeState = level.getBlockState(placePos);
                final BlockState headState = level.getBlockState(headPos);
                final BlockState supportState = level.getBlockState(supportPos);

                // The target needs both its own cell and the cell above it free.
                if (!placeState.canBeReplaced() || !headState.canBeReplaced()) {
                    continue;
                }

                if (!level.getFluidState(placePos).isEmpty() || !level.getFluidState(headPos).isEmpty()) {
                    continue;
                }

                // The block below must offer a full top face to stand on.
                if (!supportState.isFaceSturdy(level, supportPos, Direction.UP)) {
                    continue;
                }

                // Stops a new target from being stacked on an existing target or its head.
                if (supportState.is(ModBlocks.SHOOTING_TARGET.get()) || supportState.is(ModBlocks.SHOOTING_TARGET_HEAD.get())) {
                    continue;
                }

                final Direction facing = resolveFacingToNearestPlayer(level, placePos);
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.setBlock(
                    placePos,
                    ModBlocks.SHOOTING_TARGET.get().defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, facing),
                    Block.UPDATE_ALL
                );
                spawned++;
                break;
            }
        }

        return spawned;
    }

    private static Direction resolveFacingToNearestPlayer(ServerLevel level, BlockPos placePos) {
        final double x = placePos.getX() + 0.5;
        final double y = placePos.getY() + 0.5;
        final double z = placePos.getZ() + 0.5;

        // A negative distance means no range limit
        final Player nearest = level.getNearestPlayer(x, y, z, -1.0, false);
        if (nearest == null) {
            // No player found, so a random horizontal facing is used.
            return Direction.Plane.HORIZONTAL.getRandomDirection(level.getRandom());
        }

        final double dx = nearest.getX() - x;
        final double dz = nearest.getZ() - z;
        final Direction direction;

        // Picks the axis with the larger horizontal offset, ties going to the z axis; e.g. dx 3
        // and dz -5 give NORTH, turning the target toward the player.
        if (Math.abs(dx) > Math.abs(dz)) {
            direction = dx > 0.0 ? Direction.EAST : Direction.WEST;
        } else {
            direction = dz > 0.0 ? Direction.SOUTH : Direction.NORTH;
        }

        if (direction.getAxis().isVertical()) {
            return nearest.getDirection().getOpposite();
        }
        return direction;
    }
}
