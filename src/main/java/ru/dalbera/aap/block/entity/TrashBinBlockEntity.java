/*
 * Hands a player one random item stack from a trash bin block, then refuses further loot until a
 * randomly drawn refill game tick that is saved with the block. The loot pool is built on first
 * use from every registered item except air and spawn eggs, and all bins share it. The protected
 * constructor and the onLootGranted hook let subclasses reuse this flow with their own block
 * entity type and post-loot behaviour.
 */
package ru.dalbera.aap.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.registries.ForgeRegistries;

import ru.dalbera.aap.block.TrashBinBlock;
import ru.dalbera.aap.config.AAPConfig;
import ru.dalbera.aap.registry.ModBlockEntities;

public class TrashBinBlockEntity extends BlockEntity {
    /**
     * Shared across all bins and filled on the first roll. Items registered after that are not
     * added.
     */
    private static List<Item> LOOT_POOL;

    private long nextRefillTick;

    public TrashBinBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.TRASH_BIN.get(), pos, state);
    }

    protected TrashBinBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public InteractionResult use(Player player) {
        if (this.level == null) {
            return InteractionResult.PASS;
        }

        if (this.level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        long now = this.level.getGameTime();
        // Integer division rounds the remaining time down: 59 ticks left shows 2 seconds, and 19
        // ticks shows 0.
        if (now < this.nextRefillTick) {
            long seconds = (this.nextRefillTick - now) / 20L;
            player.displayClientMessage(Component.translatable("message.abandoned_amusement_park.trash_empty", seconds), true);
            return InteractionResult.CONSUME;
        }

        ItemStack loot = rollLoot(this.level.getRandom(), this.isBigBin());
        // Falls back to a single stick if a roll ever comes back empty.
        if (loot.isEmpty()) {
            loot = new ItemStack(Items.STICK);
        }

        // Copies are handed out so loot itself stays intact for the chat message and the hook
        // below.
        if (!player.getInventory().add(loot.copy())) {
            player.drop(loot.copy(), false);
        }

        // The delay comes from the config helper using the level's random source. It is measured
        // from now, not from the previous refill.
        this.nextRefillTick = now + AAPConfig.randomTrashRefillDelay(this.level.getRandom());
        this.setChanged();
        this.level.playSound(null, this.worldPosition, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.7F, 0.8F);
        player.displayClientMessage(Component.translatable("message.abandoned_amusement_park.trash_loot", loot.getHoverName()), true);
        // Runs last, after the cooldown and message. The base class does nothing here.
        this.onLootGranted(player, loot);
        return InteractionResult.CONSUME;
    }

    protected void onLootGranted(Player player, ItemStack loot) {
    }

    private boolean isBigBin() {
        return this.getBlockState().getBlock() instanceof TrashBinBlock trashBinBlock && trashBinBlock.isBig();
    }

    /**
     * Each registered item has an equal chance. Damageable items come as one item with 1 to 3
     * durability left. For example, max damage 250 and nextInt(3) = 1 leave 2, so the damage value
     * is 248. Math.min covers items whose max damage is below 3.
     */
    private static ItemStack rollLoot(RandomSource random, boolean bigBin) {
        List<Item> pool = getLootPool();
        Item item = pool.get(random.nextInt(pool.size()));
        ItemStack stack = new ItemStack(item, 1);

        // Damageable items come out almost broken
        if (stack.isDamageableItem()) {
            int maxDurability = stack.getMaxDamage();
            int durabilityLeft = Math.min(maxDurability, 1 + random.nextInt(3));
            stack.setDamageValue(Math.max(0, maxDurability - durabilityLeft));
            return stack;
        }

        // Other items: a big bin gives up to 4 and a small bin up to 2, capped at the stack size,
        // so an unstackable item always comes as 1.
        int max = Math.max(1, item.getDefaultMaxStackSize());
        int upper = Math.min(max, bigBin ? 4 : 2);
        int count = 1 + random.nextInt(Math.max(1, upper));
        return new ItemStack(item, count);
    }

    private static List<Item> getLootPool() {
        if (LOOT_POOL == null) {
            LOOT_POOL = new ArrayList<>();
            for (Item item : ForgeRegistries.ITEMS.getValues()) {
                if (item == Items.AIR || item instanceof SpawnEggItem) {
                    continue;
                }
                LOOT_POOL.add(item);
            }

            // Keeps the pool non-empty so nextInt in rollLoot always gets a positive bound.
            if (LOOT_POOL.isEmpty()) {
                LOOT_POOL.add(Items.STICK);
            }
        }

        return LOOT_POOL;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("NextRefillTick", this.nextRefillTick);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing value defaults to 0, so a new bin can be looted at once.
        this.nextRefillTick = input.getLongOr("NextRefillTick", 0L);
    }
}
