/*
 * Checks stage 1 Pennywise behaviour. At night it hunts survival players and winds up a punch
 * whose hit lands eight ticks after the punch animation starts. It leaves creative and spectator
 * players alone, takes damage in daylight, shelters under a roof and sets off a screamer. Each
 * test spawns it with spawnWithEgg, which PennywiseStagesTest also uses for the other stages, then
 * drives time with tick and watches the "main_controller" animation through ticksUntilPunch.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.entity.AbstractPennywiseEntity;
import ru.dalbera.aap.entity.PennywiseStage1Entity;
import ru.dalbera.aap.registry.ModItems;
import ru.dalbera.aap.registry.ModSounds;

// What every stage does, through stage 1 as its spawn egg brings it.
class PennywiseTest extends ParkTestBase {

    /**
     * Swaps the egg into the main hand, right-clicks the block at 6, -61, 0, then puts the old
     * item back so the hand is as before. It returns the first entity of the type, so callers need
     * no other entity of that type in the level, and a spawn that fails makes get(0) throw.
     */
    static <T extends AbstractPennywiseEntity> T spawnWithEgg(ParkTestBase test, ServerPlayer player, Item egg, Class<T> type) {
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(egg));
        test.rightClick(player, new BlockPos(6, -61, 0));
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return test.entities(type).get(0);
    }

    private PennywiseStage1Entity spawn(ServerPlayer player) {
        return spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE1_SPAWN_EGG.get(), PennywiseStage1Entity.class);
    }

    // Ticks until the Pennywise starts a punch; returns the ticks it took.
    private int ticksUntilPunch(AbstractPennywiseEntity pennywise, int maxTicks) {
        // Counting starts at 1, so the result is the number of ticks run; -1 means no punch, which
        // the callers' greater-than-zero assertions reject.
        for (int ticks = 1; ticks <= maxTicks; ticks++) {
            this.tick(1);
            if (playing(pennywise, "main_controller").equals("punch")) {
                return ticks;
            }
        }
        return -1;
    }

    @Test
    void atNightItHuntsASurvivalPlayerAndTheHitLandsAfterTheWindUp() {
        this.level.setDayTime(18000);
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        PennywiseStage1Entity pennywise = this.spawn(player);
        // After the punch starts, health is still 20 after 7 ticks and 12 after the 8th, so the
        // hit lands exactly on the eighth tick and deals 8.
        assertTrue(this.ticksUntilPunch(pennywise, 200) > 0);
        assertEquals(player, pennywise.getTarget());
        assertTrue(this.level.getPlayedSounds().contains(ModSounds.PENNYWISE1_RUN.get()));
        this.tick(7);
        assertEquals(20.0F, player.getHealth());
        this.tick(1);
        assertEquals(12.0F, player.getHealth());
        assertTrue(this.level.getPlayedSounds().contains(ModSounds.PENNYWISE1_ATTACK.get()));
    }

    @Test
    void theHitMissesATargetThatLeftReachDuringTheWindUp() {
        this.level.setDayTime(18000);
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        PennywiseStage1Entity pennywise = this.spawn(player);
        assertTrue(this.ticksUntilPunch(pennywise, 200) > 0);
        // Ten blocks east of it during the wind-up is out of reach, so 8 ticks later, when the hit
        // would land, the player takes nothing.
        player.teleportTo(pennywise.getX() + 10.0D, -60.0D, pennywise.getZ());
        this.tick(8);
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void creativeAndSpectatorPlayersAreLeftAloneAndATargetTurningCreativeIsDropped() {
        this.level.setDayTime(18000);
        ServerPlayer creative = this.player(GameType.CREATIVE, 0.5D, 0.5D);
        // The spectator stands 2 blocks south of the creative player.
        ServerPlayer spectator = this.player(GameType.SPECTATOR, 0.5D, 2.5D);
        PennywiseStage1Entity pennywise = this.spawn(creative);
        this.tick(200);
        assertNull(pennywise.getTarget());
        assertEquals(20.0F, creative.getHealth());
        assertEquals(20.0F, spectator.getHealth());

        // Once the spectator turns survival it becomes a target and a punch starts; switching it
        // to creative must clear the target on the very next tick.
        spectator.setGameMode(GameType.SURVIVAL);
        assertTrue(this.ticksUntilPunch(pennywise, 200) > 0);
        spectator.setGameMode(GameType.CREATIVE);
        this.tick(1);
        assertNull(pennywise.getTarget());
    }

    @Test
    void byDayItTakesDamageInTheOpenAndHidesUnderARoofWhereItTakesNone() {
        ServerPlayer player = this.player(GameType.SURVIVAL, -20.5D, 0.5D);
        PennywiseStage1Entity pennywise = spawnWithEgg(this, player, ModItems.PENNYWISE_STAGE1_SPAWN_EGG.get(), PennywiseStage1Entity.class);
        // At x -3.5 it stands west of where the roof will go, in the open, and 40 ticks there cost
        // exactly one point, leaving 499.
        pennywise.teleportTo(-3.5D, -60.0D, 0.5D);
        this.tick(40);
        assertEquals(499.0F, pennywise.getHealth());
        // The roof is 13 by 15 blocks over x 2..14 and z -7..7, at y -57, leaving three blocks of
        // room above the ground at -60.
        for (int x = 2; x <= 14; x++) {
            for (int z = -7; z <= 7; z++) {
                this.level.setBlock(new BlockPos(x, -57, z), Blocks.DIRT.defaultBlockState(), 3);
            }
        }
        // Within 400 ticks it must be under the roof with no target, though a survival player
        // stands at x -20.5, and then it loses nothing over 200 more ticks.
        this.tick(400);
        assertNull(pennywise.getTarget());
        assertTrue(!this.level.canSeeSky(pennywise.blockPosition()), pennywise.position().x + " " + pennywise.position().z);
        float health = pennywise.getHealth();
        this.tick(200);
        assertEquals(health, pennywise.getHealth());
    }

    @Test
    void aSurvivalPlayerNearbySetsOffTheScreamer() {
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        PennywiseStage1Entity pennywise = this.spawn(player);
        // 2401 ticks is one past 2400, two minutes at 20 ticks a second, with a survival player
        // nearby.
        this.tick(2401);
        assertTrue(this.level.getPlayedSounds().contains(ModSounds.PENNYWISE1_SCREAM.get()));
        assertEquals("hud_screamer", playing(pennywise, "main_controller"));
    }
}
