/*
 * Tests the bike ram spawn. With a survival player at the origin, a bike must appear between 6000
 * and 9600 ticks, target the player and hit them within 40 ticks. A creative player gets no bike
 * in that time, but once switched to survival a bike comes within 200 ticks. A bike spawned with
 * no target is removed on its first tick.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.entity.BikeRamEntity;
import ru.dalbera.aap.registry.ModEntities;
import ru.dalbera.aap.registry.ModSounds;

class BikeRamTest extends ParkTestBase {

    /**
     * Ticks one at a time and returns the first tick count at which any bike exists, for example
     * 6123. Returns -1 when none appeared within maxTicks.
     */
    private int ticksUntilABike(int maxTicks) {
        for (int ticks = 1; ticks <= maxTicks; ticks++) {
            this.tick(1);
            if (!this.entities(BikeRamEntity.class).isEmpty()) {
                return ticks;
            }
        }
        return -1;
    }

    @Test
    void aBikeSpawnsNearASurvivalPlayerChargesAndRamsThem() {
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        int ticks = this.ticksUntilABike(9600);
        assertTrue(ticks >= 6000, "bike after " + ticks + " ticks");
        BikeRamEntity bike = this.entities(BikeRamEntity.class).get(0);
        assertEquals(player, bike.getTarget());
        assertEquals("ride", playing(bike, "bike_controller"));
        this.tick(40);
        assertTrue(bike.isRemoved());
        // The player starts at 20 health, so the ram's hit took 6.
        assertEquals(14.0F, player.getHealth());
        assertTrue(this.level.getPlayedSounds().contains(ModSounds.BIKE_RIDE.get()));
    }

    @Test
    void noBikeNearACreativePlayerAndItIsRetriedSoonAfter() {
        ServerPlayer player = this.player(GameType.CREATIVE, 0.5D, 0.5D);
        assertEquals(-1, this.ticksUntilABike(9600));
        player.setGameMode(GameType.SURVIVAL);
        assertTrue(this.ticksUntilABike(200) > 0);
    }

    @Test
    void aBikeWithNoTargetIsGone() {
        BikeRamEntity bike = ModEntities.BIKE_RAM.get().spawn(this.level, new BlockPos(0, -60, 0), EntitySpawnReason.EVENT);
        this.tick(1);
        assertTrue(bike.isRemoved());
    }
}
