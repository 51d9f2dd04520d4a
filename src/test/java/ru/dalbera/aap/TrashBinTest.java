/*
 * Checks the trash bins. Each of the six bin items is placed and right-clicked for loot, then
 * checked for stack size, message, lid animation and the empty-bin reply. takeLoot reads the loot
 * from the main hand and clears it, so every click starts with an empty hand. The second test
 * shortens the refill through editConfig and keeps drawing loot until it has seen vanilla items,
 * mod items and a damageable tool.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.block.entity.AnimatedTrashBinBlockEntity;
import ru.dalbera.aap.block.entity.TrashBinBlockEntity;
import ru.dalbera.aap.registry.ModItems;

class TrashBinTest extends ParkTestBase {

    /**
     * Expects the loot in the main hand; emptying the hand after reading it means the next call
     * sees only new loot.
     */
    private ItemStack takeLoot(ServerPlayer player, BlockPos pos) {
        this.rightClick(player, pos);
        ItemStack loot = player.getItemInHand(InteractionHand.MAIN_HAND);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        return loot;
    }

    @Test
    void eachBinGivesOneStackThenIsEmptyUntilTheRefill() {
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        List<Item> bins = List.of(ModItems.BIG_TRASH_BIN_1_ITEM.get(), ModItems.BIG_TRASH_BIN_2_ITEM.get(), ModItems.BIG_TRASH_BIN_3_ITEM.get(),
                ModItems.SMALL_TRASH_BIN_1_ITEM.get(), ModItems.SMALL_TRASH_BIN_2_ITEM.get(), ModItems.SMALL_TRASH_BIN_3_ITEM.get());
        for (int i = 0; i < bins.size(); i++) {
            // Bins stand at x 2, 5, 8 and onward, with two free blocks between them.
            BlockPos pos = new BlockPos(3 * i + 2, -60, 0);
            TrashBinBlockEntity bin = this.place(player, bins.get(i), pos);
            ItemStack loot = this.takeLoot(player, pos);
            assertFalse(loot.isEmpty());
            // The first three, the big bins, give at most 4 items, and the small ones at most 2.
            assertTrue(loot.getCount() <= (i < 3 ? 4 : 2));
            assertEquals("You found: " + loot.getHoverName().getString(), lastMessage(player));
            if (bin instanceof AnimatedTrashBinBlockEntity animated) {
                assertEquals("open", playing(animated, "trash_bin_controller"));
            }
            // A second click right away finds the bin empty and states the wait in whole seconds.
            assertTrue(this.takeLoot(player, pos).isEmpty());
            assertTrue(lastMessage(player).matches("The bin is empty\\. Come back in \\d+ seconds\\."), lastMessage(player));
        }
    }

    @Test
    void lootComesFromTheWholeRegistryAndToolsComeNearlyBroken() throws Exception {
        // Refill min and max are both 20 ticks, so each 20-tick wait in the loop should find the
        // bin refilled.
        this.editConfig("trashRefillTicksMinMax", "20, 20");
        ServerPlayer player = this.player(GameType.SURVIVAL, 0.5D, 0.5D);
        BlockPos pos = new BlockPos(2, -60, 0);
        this.place(player, ModItems.BIG_TRASH_BIN_2_ITEM.get(), pos);
        boolean vanilla = false;
        boolean modded = false;
        ItemStack tool = ItemStack.EMPTY;
        // Stops once a damageable item, a vanilla item and a mod item have all turned up, or after
        // 400 draws; tool keeps the last damageable loot seen.
        for (int i = 0; i < 400 && (tool.isEmpty() || !vanilla || !modded); i++) {
            this.tick(20);
            ItemStack loot = this.takeLoot(player, pos);
            String namespace = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(loot.getItem()).getNamespace();
            vanilla |= namespace.equals("minecraft");
            modded |= namespace.equals(AbandonedAmusementParkMod.MODID);
            assertFalse(loot.getItem() instanceof net.minecraft.world.item.SpawnEggItem);
            tool = loot.isDamageableItem() ? loot : tool;
        }
        assertTrue(vanilla && modded);
        // The kept tool has at most 3 points of durability left.
        assertTrue(tool.getMaxDamage() - tool.getDamageValue() <= 3, tool.getDamageValue() + " of " + tool.getMaxDamage());
    }
}
