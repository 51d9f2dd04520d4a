/*
 * Tests the dynamometer punch. The player's attack damage attribute is set before each left click
 * on the block, and the chat reply and the controller's animation show the result. A punch under
 * 10 plays animation 1 or 2. A punch of 10 or more plays 3, drops 2 to 5 iron nuggets and 1 to 2
 * redstone, and leaves the block in place. After a win the machine refuses punches until its rest
 * ends, and a creative player's punch does nothing.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.block.entity.DynamometerBlockEntity;
import ru.dalbera.aap.registry.ModBlocks;
import ru.dalbera.aap.registry.ModItems;

class DynamometerTest extends ParkTestBase {
    private static final BlockPos POS = new BlockPos(2, -60, 0);

    /**
     * Sends the start of a block break on POS from the west face, which counts as a punch. Returns
     * the player's latest chat line.
     */
    private String punch(ServerPlayer player, double attackDamage) {
        player.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(attackDamage);
        player.gameMode.handleBlockBreakAction(POS, Direction.WEST);
        return lastMessage(player);
    }

    @Test
    void punchesSwingByStrengthAndAStrongOneWinsThenTheMachineRests() {
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        DynamometerBlockEntity dynamometer = this.place(player, ModItems.DYNAMOMETER_ITEM.get(), POS);
        this.tick(1);

        assertEquals("Too weak: 6.5 damage. Hit for 10 to win.", this.punch(player, 6.5D));
        assertEquals("1", playing(dynamometer, "dynamometer_controller"));
        // A punch within 10 ticks of the last gives no new message, so the reply is still the
        // earlier 6.5 one.
        assertEquals("Too weak: 6.5 damage. Hit for 10 to win.", this.punch(player, 9.0D));
        this.tick(10);
        assertEquals("Too weak: 9.0 damage. Hit for 10 to win.", this.punch(player, 9.0D));
        // 9.0 plays animation 2, where 6.5 played 1.
        assertEquals("2", playing(dynamometer, "dynamometer_controller"));
        this.tick(10);

        assertEquals("Great punch! You won a prize.", this.punch(player, 10.0D));
        assertEquals("3", playing(dynamometer, "dynamometer_controller"));
        assertTrue(this.droppedCount(Items.IRON_NUGGET) >= 2 && this.droppedCount(Items.IRON_NUGGET) <= 5);
        assertTrue(this.droppedCount(Items.REDSTONE) >= 1 && this.droppedCount(Items.REDSTONE) <= 2);
        assertTrue(this.level.getBlockState(POS).is(ModBlocks.DYNAMOMETER.get()));

        this.tick(21);
        // 21 ticks after the win, 599 seconds remain. 11978 ticks later 1 second remains, and one
        // more tick ends the rest, so it lasts 21 + 11978 + 1 = 12000 ticks, which is 600 seconds.
        assertEquals("The dynamometer is resting. Try again in 599 seconds.", this.punch(player, 12.0D));
        this.tick(11978);
        assertEquals("The dynamometer is resting. Try again in 1 seconds.", this.punch(player, 12.0D));
        this.tick(1);
        assertEquals("Great punch! You won a prize.", this.punch(player, 12.0D));
    }

    @Test
    void creativePunchStartsNoPlay() {
        ServerPlayer player = this.player(GameType.CREATIVE, 0.5D, 0.5D);
        DynamometerBlockEntity dynamometer = this.place(player, ModItems.DYNAMOMETER_ITEM.get(), POS);
        this.tick(1);
        this.punch(player, 20.0D);
        assertTrue(player.getClientMessages().isEmpty());
        assertEquals("idle", playing(dynamometer, "dynamometer_controller"));
        assertEquals(0, this.droppedCount(Items.IRON_NUGGET));
    }
}
