/*
 * Handles a right-click with the throwing stone: on the server it spawns a ThrownStoneEntity aimed
 * along the player's view at speed 1.5 with inaccuracy 1.0. On both sides it then takes one stone
 * from the stack unless the player can build instantly, as in creative mode, and it reports
 * success.
 */
package ru.dalbera.aap.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ru.dalbera.aap.entity.projectile.ThrownStoneEntity;

// Thrown like a snowball, at the shooting gallery's targets.
public class ThrowStoneItem extends Item {

    public ThrowStoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level instanceof ServerLevel serverLevel) {
            ThrownStoneEntity stone = new ThrownStoneEntity(serverLevel, player, stack);
            // Arguments are pitch, yaw, a roll offset of 0, velocity and inaccuracy, so the stone
            // follows the player's view.
            stone.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            serverLevel.addFreshEntity(stone);
        }

        if (!player.getAbilities().instabuild) {
            // This runs on the client too, so the client's stack drops by one at once as well.
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
