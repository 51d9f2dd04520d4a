/*
 * Checks the shooting gallery. "aap stand activate" places a wave of targets in the configured
 * zones, a stone that hits a target removes it and drops a ticket, and new waves follow over time.
 * targets scans the default zone area for two-block targets, and throwStone puts the player three
 * blocks east of a target and throws. The tests compare that scan with the command's reply. The
 * last test narrows both zones to one column through editConfig, checking that a wave never stacks
 * targets or reuses a taken spot.
 */
package ru.dalbera.aap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

import org.junit.jupiter.api.Test;

import ru.dalbera.aap.entity.projectile.ThrownStoneEntity;
import ru.dalbera.aap.registry.ModBlocks;
import ru.dalbera.aap.registry.ModItems;

class ShootingGalleryTest extends ParkTestBase {

    // Targets of the default zones: x -30..10, z 0..35, standing at y -60.
    private List<BlockPos> targets() {
        // Scans 41 by 36 by 3 positions, x first, then z, then y. Every base found must carry its
        // head block above, so the scan also fails the test on a half target.
        List<BlockPos> targets = new ArrayList<>();
        for (int x = -30; x <= 10; x++) {
            for (int z = 0; z <= 35; z++) {
                for (int y = -60; y <= -58; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (this.level.getBlockState(pos).is(ModBlocks.SHOOTING_TARGET.get())) {
                        assertTrue(this.level.getBlockState(pos.above()).is(ModBlocks.SHOOTING_TARGET_HEAD.get()));
                        targets.add(pos);
                    }
                }
            }
        }
        return targets;
    }

    // The player stands 3 blocks east of the target and throws a stone with the yaw and pitch given.
    private void throwStone(ServerPlayer player, BlockPos target, float yRot, float xRot) {
        // Yaw 90 looks west, toward the target three blocks away, and -90 looks east, away from
        // it; pitch 14 tilts the view slightly down.
        player.snapTo(target.getX() + 3.5D, -60.0D, target.getZ() + 0.5D, yRot, xRot);
        // Two stones, so a count of 1 after the throw shows exactly one was spent in survival.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.THROW_STONE.get(), 2));
        player.gameMode.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertEquals(1, this.entities(ThrownStoneEntity.class).size());
        // The stone must be gone within 20 ticks, whether it struck the target or not.
        this.tick(20);
        assertEquals(0, this.entities(ThrownStoneEntity.class).size());
    }

    @Test
    void wavesPlaceTargetsFacingThePlayerAndAStoneKnocksOneDownForATicket() {
        // At x 40.5 the player is east of every zone, and the facing check expects each target to
        // face east toward them.
        ServerPlayer player = this.player(GameType.SURVIVAL, 40.5D, 5.5D);
        String reply = this.command("aap stand activate");
        List<BlockPos> targets = this.targets();
        assertEquals("Targets placed: " + targets.size(), reply);
        assertTrue(targets.size() >= 3 && targets.size() <= 5, reply);
        for (BlockPos target : targets) {
            assertEquals(Direction.EAST, this.level.getBlockState(target).getValue(HorizontalDirectionalBlock.FACING));
        }

        // No target has a larger x, so none stands in the three-block gap between the thrower and
        // this one; orElseThrow fails the test if the wave placed nothing.
        BlockPos easternmost = targets.stream().max(Comparator.comparingInt(BlockPos::getX)).orElseThrow();
        this.throwStone(player, easternmost, 90.0F, 14.0F);
        assertTrue(this.level.getBlockState(easternmost).isAir() && this.level.getBlockState(easternmost.above()).isAir());
        assertEquals(1, this.droppedCount(ModItems.TICKET.get()));
        assertEquals(targets.size() - 1, this.targets().size());

        // After 9600 ticks, eight minutes, there are at least three more targets than remained, so
        // a new wave of at least three came.
        this.tick(9600);
        assertTrue(this.targets().size() >= targets.size() - 1 + 3);
    }

    @Test
    void aStoneThatMissesLeavesTheTargetStanding() {
        ServerPlayer player = this.player(GameType.SURVIVAL, 40.5D, 5.5D);
        this.command("aap stand activate");
        BlockPos easternmost = this.targets().stream().max(Comparator.comparingInt(BlockPos::getX)).orElseThrow();
        this.throwStone(player, easternmost, -90.0F, 14.0F);
        assertTrue(this.level.getBlockState(easternmost).is(ModBlocks.SHOOTING_TARGET.get()));
        assertEquals(0, this.droppedCount(ModItems.TICKET.get()));
    }

    @Test
    void aPlayerPlacesATargetWithItsHeadOnlyWhereTheBlockAboveIsFree() {
        ServerPlayer player = this.player(GameType.SURVIVAL, 40.5D, 5.5D);
        // The dirt above the first spot leaves no room for the head, so that placement must fail
        // and leave the dirt alone. The second spot is free and gets the only target.
        this.level.setBlock(new BlockPos(0, -59, 0), Blocks.DIRT.defaultBlockState(), 3);
        this.place(player, ModItems.SHOOTING_TARGET_ITEM.get(), new BlockPos(0, -60, 0));
        assertTrue(this.level.getBlockState(new BlockPos(0, -60, 0)).isAir());
        assertTrue(this.level.getBlockState(new BlockPos(0, -59, 0)).is(Blocks.DIRT));
        this.place(player, ModItems.SHOOTING_TARGET_ITEM.get(), new BlockPos(2, -60, 0));
        assertEquals(List.of(new BlockPos(2, -60, 0)), this.targets());
    }

    @Test
    void aWaveNeverPlacesATargetOnATargetOrInATakenSpot() throws Exception {
        // Both zones are the single column at x 0, z 0 from y -60 to -58, and three targets are
        // asked for. Only one fits, since a target takes two blocks and none may stand on another,
        // and the second wave finds that spot taken and places none.
        this.editConfig("spawnstadXYZ_1", "0, -60, 0, 0, -58, 0");
        this.editConfig("spawnstadXYZ_2", "0, -60, 0, 0, -58, 0");
        this.editConfig("targetCountMinMax", "3, 3");
        assertEquals("Targets placed: 1", this.command("aap stand activate"));
        assertEquals("Targets placed: 0", this.command("aap stand activate"));
        assertEquals(List.of(new BlockPos(0, -60, 0)), this.targets());
    }
}
