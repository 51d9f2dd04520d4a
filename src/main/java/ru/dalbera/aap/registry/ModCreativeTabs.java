/*
 * Registers one creative tab, main, whose icon is the ticket and whose contents are the mod's
 * items in a fixed order. The item lookups sit in lambdas, so they run when the tab is built or
 * rebuilt, after items are registered.
 */
package ru.dalbera.aap.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    private ModCreativeTabs() {
    }

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "abandoned_amusement_park");

    /**
     * The title is a translation key, so a language file has to define
     * itemGroup.abandoned_amusement_park.main or the raw key is shown.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.abandoned_amusement_park.main"))
                    .icon(() -> ModItems.TICKET.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted. Adding the same
                        // item twice makes the display builder throw, so each entry may appear
                        // only once.
                        output.accept(ModItems.TICKET.get());
                        output.accept(ModItems.THROW_STONE.get());
                        output.accept(ModItems.PENNYWISE_STAGE1_SPAWN_EGG.get());
                        output.accept(ModItems.PENNYWISE_STAGE2_SPAWN_EGG.get());
                        output.accept(ModItems.PENNYWISE_STAGE3_SPAWN_EGG.get());
                        output.accept(ModItems.SHOOTING_TARGET_ITEM.get());
                        output.accept(ModItems.DYNAMOMETER_ITEM.get());
                        output.accept(ModItems.SLOT_MACHINE_ITEM.get());
                        output.accept(ModItems.BIG_TRASH_BIN_1_ITEM.get());
                        output.accept(ModItems.BIG_TRASH_BIN_2_ITEM.get());
                        output.accept(ModItems.BIG_TRASH_BIN_3_ITEM.get());
                        output.accept(ModItems.SMALL_TRASH_BIN_1_ITEM.get());
                        output.accept(ModItems.SMALL_TRASH_BIN_2_ITEM.get());
                        output.accept(ModItems.SMALL_TRASH_BIN_3_ITEM.get());
                    })
                    .build());
}
