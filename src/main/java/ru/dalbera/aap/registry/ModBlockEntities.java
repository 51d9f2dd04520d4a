/*
 * Registers five block entity types under the abandoned_amusement_park namespace, each linking a
 * block entity constructor to the set of blocks allowed to host it. Every type is built inside a
 * supplier, so the ModBlocks lookups run only when Forge fires the block entity registry event,
 * after blocks have been registered.
 */
package ru.dalbera.aap.registry;

import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.dalbera.aap.block.entity.AnimatedTrashBinBlockEntity;
import ru.dalbera.aap.block.entity.DynamometerBlockEntity;
import ru.dalbera.aap.block.entity.ShootingTargetBlockEntity;
import ru.dalbera.aap.block.entity.SlotMachineBlockEntity;
import ru.dalbera.aap.block.entity.TrashBinBlockEntity;

public final class ModBlockEntities {
    private ModBlockEntities() {
    }

    /**
     * Entries are created only once this register is attached to a mod event bus. Until then each
     * RegistryObject below is empty and get() fails.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "abandoned_amusement_park");

    public static final RegistryObject<BlockEntityType<ShootingTargetBlockEntity>>
            SHOOTING_TARGET = BLOCK_ENTITIES.register("shooting_target",
            () -> new BlockEntityType<>(
                    ShootingTargetBlockEntity::new,
                    Set.of(ModBlocks.SHOOTING_TARGET.get())));

    public static final RegistryObject<BlockEntityType<DynamometerBlockEntity>>
            DYNAMOMETER = BLOCK_ENTITIES.register("dynamometer",
            () -> new BlockEntityType<>(
                    DynamometerBlockEntity::new,
                    Set.of(ModBlocks.DYNAMOMETER.get())));

    public static final RegistryObject<BlockEntityType<SlotMachineBlockEntity>>
            SLOT_MACHINE = BLOCK_ENTITIES.register("slot_machine",
            () -> new BlockEntityType<>(
                    SlotMachineBlockEntity::new,
                    Set.of(ModBlocks.SLOT_MACHINE.get())));

    /**
     * Only BIG_TRASH_BIN_1 is in this type's valid-block set, so no other bin block is a valid
     * host for the animated block entity.
     */
    public static final RegistryObject<BlockEntityType<AnimatedTrashBinBlockEntity>>
            ANIMATED_TRASH_BIN = BLOCK_ENTITIES.register("animated_trash_bin",
            () -> new BlockEntityType<>(
                    AnimatedTrashBinBlockEntity::new,
                    Set.of(ModBlocks.BIG_TRASH_BIN_1.get())));

    /**
     * One type serves five blocks. Each placed block still gets its own TrashBinBlockEntity, but
     * all of them save under the single id trash_bin.
     */
    public static final RegistryObject<BlockEntityType<TrashBinBlockEntity>>
            TRASH_BIN = BLOCK_ENTITIES.register("trash_bin",
            () -> new BlockEntityType<>(
                    TrashBinBlockEntity::new,
                    Set.of(ModBlocks.BIG_TRASH_BIN_2.get(),
                            ModBlocks.BIG_TRASH_BIN_3.get(),
                            ModBlocks.SMALL_TRASH_BIN_1.get(),
                            ModBlocks.SMALL_TRASH_BIN_2.get(),
                            ModBlocks.SMALL_TRASH_BIN_3.get())));
}
