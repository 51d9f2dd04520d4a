/*
 * Projectile thrown from the stone item that ends on its first hit. On a block hit on the server,
 * it checks whether the struck block is part of a shooting target. A hit on the head is moved one
 * block down to the lower block; that block is removed and one ticket drops there. onHit then
 * discards the stone on the server for every hit, whether on a block or an entity.
 */
package ru.dalbera.aap.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import ru.dalbera.aap.registry.ModBlocks;
import ru.dalbera.aap.registry.ModEntities;
import ru.dalbera.aap.registry.ModItems;

// A thrown stone: breaks on what it hits, and knocks down a shooting target for a ticket.
public class ThrownStoneEntity extends ThrowableItemProjectile {

    public ThrownStoneEntity(EntityType<? extends ThrownStoneEntity> entityType, Level level) {
        super(entityType, level);
    }

    public ThrownStoneEntity(Level level, LivingEntity thrower, ItemStack stack) {
        super(ModEntities.THROWN_STONE.get(), thrower, level, stack);
    }

    @Override
    protected Item getDefaultItem() {
        // This is the item the projectile shows when no stack was given, as with the level-only
        // constructor.
        return ModItems.THROW_STONE.get();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        // Block changes and drops happen only on the server; the client copy stops here.
        if (!(this.level() instanceof ServerLevel level)) {
            return;
        }

        BlockPos targetPos = result.getBlockPos();
        BlockState state = level.getBlockState(targetPos);
        // The head only exists above a target block, so the block below a hit head is the target
        // to remove.
        if (state.is(ModBlocks.SHOOTING_TARGET_HEAD.get())) {
            targetPos = targetPos.below();
        } else if (!state.is(ModBlocks.SHOOTING_TARGET.get())) {
            return;
        }

        // The head goes with the target below it
        level.removeBlock(targetPos, false);
        // One ticket per knocked-down target, dropped at the lower block's position.
        Block.popResource(level, targetPos, new ItemStack(ModItems.TICKET.get()));
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // By now super.onHit has already run onHitBlock, so the target is removed before the stone
        // is discarded. The client copy is left for the server's removal to clear.
        if (!this.level().isClientSide()) {
            this.discard();
        }
    }
}
