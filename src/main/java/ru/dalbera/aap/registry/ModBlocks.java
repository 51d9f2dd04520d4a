/*
 * Registers the park's blocks under abandoned_amusement_park, each from a supplier that builds its
 * block class with properties from blockProperties. That helper sets the block's resource key, map
 * color and hardness and turns off occlusion. The name passed to it therefore repeats the register
 * name. Trash bins also take a boolean flag and two shapes: the big bins span two blocks along one
 * axis, and the small bins are a narrow centered column.
 */
package ru.dalbera.aap.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.dalbera.aap.block.AnimatedTrashBinBlock;
import ru.dalbera.aap.block.DynamometerBlock;
import ru.dalbera.aap.block.ShootingTargetBlock;
import ru.dalbera.aap.block.ShootingTargetHeadBlock;
import ru.dalbera.aap.block.SlotMachineBlock;
import ru.dalbera.aap.block.TrashBinBlock;

public final class ModBlocks {
    private ModBlocks() {
    }

    /**
     * Suppliers here run during the block registry event, so block instances exist only after it.
     * Other registers reach them through get().
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "abandoned_amusement_park");

    public static final RegistryObject<Block> SHOOTING_TARGET = BLOCKS.register("shooting_target",
            () -> new ShootingTargetBlock(blockProperties("shooting_target", MapColor.COLOR_RED, 1.2F)));

    public static final RegistryObject<Block> SHOOTING_TARGET_HEAD = BLOCKS.register("shooting_target_head",
            () -> new ShootingTargetHeadBlock(blockProperties("shooting_target_head", MapColor.COLOR_RED, 1.2F)));

    public static final RegistryObject<Block> DYNAMOMETER = BLOCKS.register("dynamometer",
            () -> new DynamometerBlock(blockProperties("dynamometer", MapColor.METAL, 3.5F)));

    public static final RegistryObject<Block> SLOT_MACHINE = BLOCKS.register("slot_machine",
            () -> new SlotMachineBlock(blockProperties("slot_machine", MapColor.METAL, 3.5F)));

    /**
     * Block.box takes pixel coordinates, 16 per block. The first box runs from -8 to 24 along x,
     * which is 32 pixels or two blocks centered on this one; the second covers the same span along
     * z.
     */
    public static final RegistryObject<Block> BIG_TRASH_BIN_1 = BLOCKS.register("big_trash_bin_1",
            () -> new AnimatedTrashBinBlock(true,
                    Block.box(-8, 0, 0, 24, 16, 16),
                    Block.box(0, 0, -8, 16, 16, 24),
                    blockProperties("big_trash_bin_1", MapColor.METAL, 2.5F)));

    public static final RegistryObject<Block> BIG_TRASH_BIN_2 = BLOCKS.register("big_trash_bin_2",
            () -> new TrashBinBlock(true,
                    Block.box(-8, 0, 0, 24, 16, 16),
                    Block.box(0, 0, -8, 16, 16, 24),
                    blockProperties("big_trash_bin_2", MapColor.METAL, 2.5F)));

    public static final RegistryObject<Block> BIG_TRASH_BIN_3 = BLOCKS.register("big_trash_bin_3",
            () -> new TrashBinBlock(true,
                    Block.box(-8, 0, 0, 24, 16, 16),
                    Block.box(0, 0, -8, 16, 16, 24),
                    blockProperties("big_trash_bin_3", MapColor.METAL, 2.5F)));

    /**
     * Both shapes are the same 9 by 15 by 9 pixel box (12.5 minus 3.5 on each side). It is
     * centered in the block and one pixel short of full height.
     */
    public static final RegistryObject<Block> SMALL_TRASH_BIN_1 = BLOCKS.register("small_trash_bin_1",
            () -> new TrashBinBlock(false,
                    Block.box(3.5D, 0.0D, 3.5D, 12.5D, 15.0D, 12.5D),
                    Block.box(3.5D, 0.0D, 3.5D, 12.5D, 15.0D, 12.5D),
                    blockProperties("small_trash_bin_1", MapColor.METAL, 2.0F)));

    public static final RegistryObject<Block> SMALL_TRASH_BIN_2 = BLOCKS.register("small_trash_bin_2",
            () -> new TrashBinBlock(false,
                    Block.box(3.5D, 0.0D, 3.5D, 12.5D, 15.0D, 12.5D),
                    Block.box(3.5D, 0.0D, 3.5D, 12.5D, 15.0D, 12.5D),
                    blockProperties("small_trash_bin_2", MapColor.METAL, 2.0F)));

    public static final RegistryObject<Block> SMALL_TRASH_BIN_3 = BLOCKS.register("small_trash_bin_3",
            () -> new TrashBinBlock(false,
                    Block.box(3.5D, 0.0D, 3.5D, 12.5D, 15.0D, 12.5D),
                    Block.box(3.5D, 0.0D, 3.5D, 12.5D, 15.0D, 12.5D),
                    blockProperties("small_trash_bin_3", MapColor.METAL, 2.0F)));

    /**
     * strength sets destroy time and explosion resistance to the same value. noOcclusion stops the
     * block from hiding neighbouring faces, so faces behind the partial and overhanging shapes
     * above stay visible.
     */
    private static BlockBehaviour.Properties blockProperties(String name, MapColor mapColor, float destroyTime) {
        return BlockBehaviour.Properties.of()
                .setId(blockKey(name))
                .mapColor(mapColor)
                .strength(destroyTime)
                .noOcclusion();
    }

    /**
     * The id set through setId must equal the registry name the block is registered under, so both
     * use the same namespace and path.
     */
    private static ResourceKey<Block> blockKey(String name) {
        return ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("abandoned_amusement_park", name));
    }
}
