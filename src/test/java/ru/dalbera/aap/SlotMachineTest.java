/*
 * Checks the slot machine. setUp places one at POS with a survival or creative player holding
 * three tickets, and seedJackpot fixes whether the next spin is a jackpot. Right clicks then start
 * spins, and the tests check their animation, rewards, messages and ticket use as the world ticks.
 * The fields player and machine are set by setUp, which each test calls first. One test reloads
 * the chunks to check that a spin in progress survives saving and loading.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.block.entity.SlotMachineBlockEntity;
import ru.dalbera.aap.registry.ModItems;

class SlotMachineTest extends ParkTestBase {
    private static final BlockPos POS = new BlockPos(2, -60, 0);

    private ServerPlayer player;
    private SlotMachineBlockEntity machine;

    private void setUp(GameType gameType) {
        this.player = this.player(gameType, 0.5D, 0.5D);
        this.machine = this.place(this.player, ModItems.SLOT_MACHINE_ITEM.get(), POS);
        this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TICKET.get(), 3));
        this.tick(1);
    }

    /**
     * Adds up the eight ore and gem items paid as rewards, so any reward at all makes it positive.
     */
    private int rewardsInInventory() {
        return this.player.getInventory().countItem(Items.COAL) + this.player.getInventory().countItem(Items.RAW_COPPER)
                + this.player.getInventory().countItem(Items.RAW_IRON) + this.player.getInventory().countItem(Items.RAW_GOLD)
                + this.player.getInventory().countItem(Items.REDSTONE) + this.player.getInventory().countItem(Items.LAPIS_LAZULI)
                + this.player.getInventory().countItem(Items.EMERALD) + this.player.getInventory().countItem(Items.DIAMOND);
    }

    // Seeds the level so that the next spin is (or is not) a jackpot: its first roll is nextFloat() <= 0.05.
    private void seedJackpot(boolean jackpot) {
        // Tries seeds from 0 upward until a new java.util.Random's first float falls on the wanted
        // side of 0.05, then gives that seed to the level's random. This needs the level's random
        // to give the same first float for a seed, and the spin to be the next thing that draws
        // from it.
        long seed = 0;
        while ((new Random(seed).nextFloat() <= 0.05F) != jackpot) {
            seed++;
        }
        this.level.random.setSeed(seed);
    }

    @Test
    void ticketSpinsTheReelsAndTheRewardArrivesAfterTheSpin() {
        this.setUp(GameType.SURVIVAL);
        this.seedJackpot(false);
        this.rightClick(this.player, POS);
        // Survival spends one of the three tickets.
        assertEquals(2, this.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        this.tick(2);
        // Two ticks in, the reel animation is "1", "2" or "3" and nothing has been paid; 45 ticks
        // later, 47 after the click, the reward and its message have arrived.
        assertTrue(playing(this.machine, "slot_controller").matches("[123]"));
        assertEquals(0, this.rewardsInInventory());
        this.tick(45);
        assertTrue(this.rewardsInInventory() >= 1);
        assertTrue(lastMessage(this.player).startsWith("You won: "), lastMessage(this.player));
    }

    @Test
    void refusesWithoutATicketWhileSpinningAndAfterTheJackpot() {
        this.setUp(GameType.SURVIVAL);
        // An empty hand and a hand holding coal get the same refusal.
        this.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        this.rightClick(this.player, POS);
        assertEquals("You need a ticket to play.", lastMessage(this.player));
        this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COAL));
        this.rightClick(this.player, POS);
        assertEquals("You need a ticket to play.", lastMessage(this.player));

        this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TICKET.get(), 3));
        this.seedJackpot(true);
        this.rightClick(this.player, POS);
        this.rightClick(this.player, POS);
        // The second click comes while the reels spin, so it is refused and no second ticket is
        // spent.
        assertEquals("The reels are still spinning...", lastMessage(this.player));
        assertEquals(2, this.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        this.tick(2);
        assertTrue(playing(this.machine, "slot_controller").startsWith("jackpot"));
        // Sixty ticks on, the JACKPOT! message has been sent and at least five diamonds and one
        // netherite ingot have arrived. After 21 more ticks the machine refuses even a ticket
        // holder and takes no ticket.
        this.tick(60);
        assertTrue(this.player.getClientMessages().stream().anyMatch(message -> message.getString().equals("JACKPOT!")));
        assertTrue(this.player.getInventory().countItem(Items.DIAMOND) >= 5);
        assertEquals(1, this.player.getInventory().countItem(Items.NETHERITE_INGOT));
        this.tick(21);
        this.rightClick(this.player, POS);
        assertEquals("This machine has paid its jackpot and is locked.", lastMessage(this.player));
        assertEquals(2, this.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void creativePlayerKeepsTheTicketAndASpinSurvivesASaveAndLoad() {
        this.setUp(GameType.CREATIVE);
        this.seedJackpot(false);
        this.rightClick(this.player, POS);
        // A creative player keeps all three tickets.
        assertEquals(3, this.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        this.tick(5);
        // Five ticks into the spin the chunks are reloaded, and the block entity at POS becomes a
        // new object. It still reports the reels spinning and pays out by 50 ticks after the
        // click.
        this.level.reloadChunks();
        SlotMachineBlockEntity loaded = (SlotMachineBlockEntity) this.level.getBlockEntity(POS);
        assertTrue(loaded != this.machine);
        this.rightClick(this.player, POS);
        assertEquals("The reels are still spinning...", lastMessage(this.player));
        this.tick(45);
        assertTrue(this.rewardsInInventory() >= 1);
    }
}
