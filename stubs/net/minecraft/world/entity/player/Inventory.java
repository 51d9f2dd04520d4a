// Stand-in for Minecraft's Inventory: 36 slots, the selected hotbar slot and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    private ItemStack offhand = ItemStack.EMPTY;
    private int selected;

    public Inventory() {
        Arrays.fill(this.items, ItemStack.EMPTY);
    }

    public ItemStack getSelectedItem() {
        return this.items[this.selected];
    }

    public void setSelectedItem(ItemStack stack) {
        this.items[this.selected] = stack;
    }

    public ItemStack getOffhand() {
        return this.offhand;
    }

    public void setOffhand(ItemStack stack) {
        this.offhand = stack;
    }

    // Adds what fits, merging into like stacks first; true when anything was added.
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int i = 0; i < this.items.length && !stack.isEmpty(); i++) {
            ItemStack slot = this.items[i];
            // Merges by item alone, without comparing components, and never into the off hand;
            // Minecraft also requires matching components and tries the selected and off-hand
            // slots first.
            if (slot.is(stack.getItem()) && !slot.isDamageableItem() && slot.getCount() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < this.items.length && !stack.isEmpty(); i++) {
            if (this.items[i].isEmpty()) {
                this.items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.getCount() < before;
    }

    public int countItem(Item item) {
        int count = 0;
        for (ItemStack stack : this.items) {
            count += stack.is(item) ? stack.getCount() : 0;
        }
        return count + (this.offhand.is(item) ? this.offhand.getCount() : 0);
    }
}
