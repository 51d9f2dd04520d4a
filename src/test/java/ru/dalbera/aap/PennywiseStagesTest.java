/*
 * Checks the special abilities of the three Pennywise stages. Each test spawns a stage with its
 * spawn egg through PennywiseTest.spawnWithEgg, sets off one ability with an "aap pennywise_N
 * activate" command, then advances the world with tick. It then asserts on targets, passengers,
 * health, position and physics flags. Command replies are compared word for word, so they also pin
 * the count of 1 affected entity, since each test spawns a single Pennywise. The grab helper is
 * shared by the two stage 2 tests and hands them a player already riding the Pennywise.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.entity.BikeRamEntity;
import ru.dalbera.aap.entity.PennywiseStage1Entity;
import ru.dalbera.aap.entity.PennywiseStage2Entity;
import ru.dalbera.aap.entity.PennywiseStage3Entity;
import ru.dalbera.aap.registry.ModItems;

class PennywiseStagesTest extends ParkTestBase {

    @Test
    void stageOneSendsABikeAtTheNearestPlayerByCommandAndByItsTimer() {
        ServerPlayer player = this.player(GameType.CREATIVE, 0.5D, 0.5D);
        PennywiseTest.spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE1_SPAWN_EGG.get(), PennywiseStage1Entity.class);
        assertEquals("pennywise_1: ability bike activated for 1 entities.", this.command("aap pennywise_1 activate bike"));
        // The player is in creative mode, so the bike's choice of target does not skip creative
        // players.
        assertEquals(player, this.entities(BikeRamEntity.class).get(0).getTarget());
        // A hundred ticks are enough for the commanded bike to be gone. The loop then waits one
        // tick at a time, for at most 9601 ticks, until the timer sends a new bike, so a timer
        // that never fires makes get(0) below fail instead of the loop running on.
        this.tick(100);
        assertTrue(this.entities(BikeRamEntity.class).isEmpty());
        for (int i = 0; i < 9601 && this.entities(BikeRamEntity.class).isEmpty(); i++) {
            this.tick(1);
        }
        assertEquals(player, this.entities(BikeRamEntity.class).get(0).getTarget());
    }

    /**
     * The player must already be near the spawn point, because the assertion requires the command
     * to have mounted them at once, before any tick.
     */
    private PennywiseStage2Entity grab(ServerPlayer player) {
        PennywiseStage2Entity pennywise = PennywiseTest.spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE2_SPAWN_EGG.get(),
                PennywiseStage2Entity.class);
        assertEquals("pennywise_2: ability grab activated for 1 entities.", this.command("aap pennywise_2 activate grab"));
        assertTrue(pennywise.hasPassenger(player));
        return pennywise;
    }

    @Test
    void stageTwoCarriesTheGrabbedPlayerToTheDarknessWithWitherThenAttacks() throws Exception {
        // The zone value repeats the point 40, -60, 0, so the darkness lies about 34 blocks east
        // of the egg's click point at x 6, which is why the Pennywise is later expected past x 37.
        this.editConfig("darknessXYZ", "40, -60, 0, 40, -60, 0");
        // Day time 18000 is midnight, so night behaviour applies during the carry.
        this.level.setDayTime(18000);
        ServerPlayer player = this.player(GameType.SURVIVAL, 3.5D, 0.5D);
        PennywiseStage2Entity pennywise = this.grab(player);
        this.tick(1);
        // The "catch" animation must already play one tick after the grab.
        assertEquals("catch", playing(pennywise, "main_controller"));
        this.tick(40);
        // Forty ticks into the carry the player has Wither and has lost exactly one point, 20 down
        // to 19.
        assertTrue(player.hasEffect(MobEffects.WITHER));
        assertEquals(19.0F, player.getHealth());
        // Waits up to 100 more ticks for the drop; the assertion after the loop fails if the
        // player is still carried.
        for (int i = 0; i < 100 && pennywise.hasPassenger(player); i++) {
            this.tick(1);
        }
        assertFalse(pennywise.hasPassenger(player));
        assertTrue(pennywise.getX() > 37.0D);
        // Right after the drop it has no target, and nine ticks later it targets the player, so
        // the attack follows the release within nine ticks but not at once.
        assertNull(pennywise.getTarget());
        this.tick(9);
        assertEquals(player, pennywise.getTarget());
    }

    @Test
    void stageTwoLetsGoAfterFortyEscapeDamageAfterThirtySecondsOnSneakOnResetOrWhenItDies() {
        this.level.setDayTime(18000);
        ServerPlayer player = this.player(GameType.SURVIVAL, 3.5D, 0.5D);
        // Attack damage 10 makes four swings add up to forty, the escape damage named in the test.
        player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10.0D);
        PennywiseStage2Entity pennywise = this.grab(player);
        // Each swing is followed by seven ticks, and the check at the top of each pass shows the
        // player is still held before every swing, so only the fourth swing frees them.
        for (int swing = 0; swing < 4; swing++) {
            assertTrue(pennywise.hasPassenger(player));
            player.swing(InteractionHand.MAIN_HAND);
            this.tick(7);
        }
        assertFalse(pennywise.hasPassenger(player));
        assertEquals(460.0F, pennywise.getHealth());
        // Only 28 ticks pass while held, fewer than the 40 after which the other stage 2 test sees
        // the first Wither damage.
        assertEquals(20.0F, player.getHealth());

        // A creative player is still grabbed by command. It is held after 599 ticks and free after
        // the next one, so the hold lasts exactly 600 ticks, thirty seconds at twenty ticks a
        // second.
        player.setGameMode(GameType.CREATIVE);
        this.command("aap pennywise_2 activate grab");
        this.tick(599);
        assertTrue(pennywise.hasPassenger(player));
        this.tick(1);
        assertFalse(pennywise.hasPassenger(player));

        this.command("aap pennywise_2 activate grab");
        // Sneaking must free the player within a single tick.
        player.setShiftKeyDown(true);
        this.tick(1);
        assertFalse(pennywise.hasPassenger(player));

        player.setShiftKeyDown(false);
        this.command("aap pennywise_2 activate grab");
        // Reset frees the player at once, with no tick in between.
        assertEquals("pennywise_2: abilities reset for 1 entities.", this.command("aap pennywise_2 reset"));
        assertFalse(pennywise.hasPassenger(player));

        this.command("aap pennywise_2 activate grab");
        this.tick(1);
        // One tick after a new grab, 1000 magic damage kills it; dying must leave the player
        // neither riding nor without gravity.
        pennywise.hurt(this.level.damageSources().magic(), 1000.0F);
        assertFalse(pennywise.isAlive() || player.isPassenger() || player.isNoGravity());
    }

    @Test
    void stageThreeTurnsFaceOnlyInvisibleForAWhile() {
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        PennywiseStage3Entity pennywise = PennywiseTest.spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE3_SPAWN_EGG.get(),
                PennywiseStage3Entity.class);
        assertEquals("pennywise_3: ability invis activated for 1 entities.", this.command("aap pennywise_3 activate invis"));
        assertTrue(pennywise.isFaceOnlyInvisibilityActive());
        // Still active after 199 ticks, and here only the reset ends it.
        this.tick(199);
        assertTrue(pennywise.isFaceOnlyInvisibilityActive());
        assertEquals("pennywise_3: abilities reset for 1 entities.", this.command("aap pennywise_3 reset"));
        assertFalse(pennywise.isFaceOnlyInvisibilityActive());
    }

    @Test
    void stageThreePhasesThroughAWallHeldAtTheGroundsHeight() {
        // The player stands east of the wall that is built at x 9, while the egg's click point at
        // x 6 is west of it.
        ServerPlayer player = this.player(GameType.SURVIVAL, 16.5D, 0.5D);
        PennywiseStage3Entity pennywise = PennywiseTest.spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE3_SPAWN_EGG.get(),
                PennywiseStage3Entity.class);
        // The dirt wall is seven blocks wide on z -3..3 and three blocks high on y -60..-58, too
        // tall to step or jump over.
        for (int z = -3; z <= 3; z++) {
            for (int y = -60; y <= -58; y++) {
                // Flag 3 both updates neighbours and sends the change to clients.
                this.level.setBlock(new BlockPos(9, y, z), Blocks.DIRT.defaultBlockState(), 3);
            }
        }
        assertEquals("pennywise_3: ability phase activated for 1 entities.", this.command("aap pennywise_3 activate phase"));
        // For each of 20 ticks its feet stay between -60 and -59.65, so it crosses at ground
        // height instead of climbing; the failure message gives x and y.
        for (int i = 0; i < 20; i++) {
            this.tick(1);
            assertTrue(pennywise.getY() >= -60.0D && pennywise.getY() <= -59.65D, pennywise.getX() + " " + pennywise.getY());
        }
        // After 20 ticks it must be past x 10, the wall's east face, and still flagged no-physics
        // and no-gravity.
        assertTrue(pennywise.getX() > 10.0D && pennywise.noPhysics && pennywise.isNoGravity(), String.valueOf(pennywise.getX()));
        // 101 ticks later both flags must be cleared.
        this.tick(101);
        assertFalse(pennywise.noPhysics || pennywise.isNoGravity());
    }

    @Test
    void stageThreeTeleportsTheNearestPlayerEvenACreativeOneIntoTheZone() throws Exception {
        // Both points of the teleport zone are 100, -60, 100, so the teleport lands on one exact
        // block.
        this.editConfig("pennywiseTeleportXYZ", "100, -60, 100, 100, -60, 100");
        ServerPlayer player = this.player(GameType.CREATIVE, 0.5D, 0.5D);
        PennywiseTest.spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE3_SPAWN_EGG.get(), PennywiseStage3Entity.class);
        assertEquals("pennywise_3: ability teleport activated for 1 entities.", this.command("aap pennywise_3 activate teleport"));
        assertEquals(new BlockPos(100, -60, 100), player.blockPosition());
    }
}
