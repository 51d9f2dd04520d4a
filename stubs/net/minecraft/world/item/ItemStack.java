// Stand-in for Minecraft's ItemStack: an item, a count and damage, with its codec.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public Object encode(ItemStack stack) {
            return Map.of("id", ForgeRegistries.ITEMS.getKey(stack.getItem()).toString(), "count", stack.count, "damage", stack.damage);
        }

        @Override
        public ItemStack decode(Object data) {
            Map<?, ?> map = (Map<?, ?>) data;
            ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(Identifier.tryParse((String) map.get("id"))), (Integer) map.get("count"));
            stack.setDamageValue((Integer) map.get("damage"));
            return stack;
        }
    };

    @Nullable
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return this.isEmpty() ? Items.AIR : this.item;
    }

    public boolean isEmpty() {
        return this.item == null || this.item == Items.AIR || this.count <= 0;
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    public int getMaxStackSize() {
        return this.getItem().getDefaultMaxStackSize();
    }

    public boolean isDamageableItem() {
        return this.getItem().getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return this.getItem().getMaxDamage();
    }

    public int getDamageValue() {
        return this.damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, this.getMaxDamage()));
    }

    public Component getHoverName() {
        return Component.translatable(this.getItem().getDescriptionId());
    }

    public ItemStack copy() {
        return this.copyWithCount(this.count);
    }

    public ItemStack copyWithCount(int count) {
        // Unlike Minecraft, which gives EMPTY when copying an empty stack, this copy keeps the
        // item and count even when empty, and it carries only the damage, with no other
        // components.
        ItemStack copy = new ItemStack(this.item, count);
        copy.damage = this.damage;
        return copy;
    }
}
