// Stand-in for Minecraft's Item: an item kind with its id, stack size and durability.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    private final String descriptionId;
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.descriptionId = "item." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
        this.maxStackSize = properties.maxDamage > 0 ? 1 : 64;
        this.maxDamage = properties.maxDamage;
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    public int getDefaultMaxStackSize() {
        return this.maxStackSize;
    }

    public int getMaxDamage() {
        return this.maxDamage;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxDamage;
        EntityType<?> spawnEggType;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /**
         * The rarity is ignored in this stub, whereas Minecraft stores it on the item.
         */
        public Properties rarity(Rarity rarity) {
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEggType = type;
            return this;
        }
    }
}
