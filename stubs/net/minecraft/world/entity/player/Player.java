// Stand-in for Minecraft's Player: inventory, abilities and client messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final List<Component> clientMessages = new ArrayList<>();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public Abilities getAbilities() {
        return this.abilities;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? this.inventory.getSelectedItem() : this.inventory.getOffhand();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            this.inventory.setSelectedItem(stack);
        } else {
            this.inventory.setOffhand(stack);
        }
    }

    /**
     * Spawns the item with no motion and ignores throwRandomly, unlike Minecraft, which throws the
     * item forward or scatters it.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity item = new ItemEntity(this.level(), this.getX(), this.getEyeY() - 0.3D, this.getZ(), stack);
        this.level().addFreshEntity(item);
        return item;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        this.clientMessages.add(message);
    }

    public List<Component> getClientMessages() {
        return this.clientMessages;
    }

    @Override
    public double getEyeY() {
        return this.getY() + 1.62D;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return !this.abilities.invulnerable && super.hurtServer(level, source, amount);
    }

    /**
     * Does nothing, so a dead player stays with zero health; Minecraft drops the inventory unless
     * a rule keeps it.
     */
    @Override
    protected void die(DamageSource source) {
    }
}
