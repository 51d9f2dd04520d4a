/*
 * Declares the mod's items in a Forge deferred register: a ticket, a throwable stone, three block
 * items rendered through GeoBlockItem with model, texture and animation files, six plain block
 * items for trash bins, and three spawn eggs. Each entry is a supplier, so the item and the block
 * or entity type it points at are only built when the register fires its registry event. The two
 * helpers at the end build the properties every item is constructed with, stamping the item's
 * registry key onto them.
 */
package ru.dalbera.aap.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import ru.dalbera.aap.item.GeoBlockItem;
import ru.dalbera.aap.item.ThrowStoneItem;

public final class ModItems {
    /**
     * Namespace shared by the register and by every identifier and item key built below, so
     * registry ids and asset paths agree.
     */
    private static final String MOD_ID = "abandoned_amusement_park";
    /**
     * Each scale goes only to its own GeoBlockItem below.
     */
    private static final float SHOOTING_TARGET_ITEM_SCALE = 0.65F;
    private static final float DYNAMOMETER_ITEM_SCALE = 0.3F;
    private static final float SLOT_MACHINE_ITEM_SCALE = 0.5F;

    /**
     * The class holds only static registry fields, so no instance is ever made.
     */
    private ModItems() {
    }

    /**
     * Declared before every entry because static fields initialise in textual order; an entry
     * placed above it would call register on a null field. Entries take effect only once this
     * register is attached to the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    public static final RegistryObject<Item> TICKET = ITEMS.register("ticket", () -> new Item(itemProperties("ticket").rarity(Rarity.EPIC)));
    public static final RegistryObject<Item> THROW_STONE = ITEMS.register("throw_stone", () -> new ThrowStoneItem(itemProperties("throw_stone")));

    /**
     * The block is fetched inside the supplier, not at class load, so it resolves only after the
     * block registry has run. The three identifiers point into this namespace's geo, textures and
     * animations folders; the string after them and the nine floats are passed to GeoBlockItem
     * unchanged.
     */
    public static final RegistryObject<Item> SHOOTING_TARGET_ITEM = ITEMS.register("shooting_target", () -> new GeoBlockItem(
        ModBlocks.SHOOTING_TARGET.get(),
        itemProperties("shooting_target"),
        Identifier.fromNamespaceAndPath(MOD_ID, "geo/stand.geo.json"),
        Identifier.fromNamespaceAndPath(MOD_ID, "textures/block/stand.png"),
        Identifier.fromNamespaceAndPath(MOD_ID, "animations/stand.model.animation.json"),
        "idle",
        SHOOTING_TARGET_ITEM_SCALE,
        180.0F,
        0.26F,
        -0.1F,
        0.0F,
        1.85F,
        0.12F,
        0.12F,
        0.0F
    ));
    /**
     * Same argument layout as the shooting target, but the float after the scale is 0 here where
     * the other two GeoBlockItems pass 180, and two later values differ (2.35 and 0.14).
     */
    public static final RegistryObject<Item> DYNAMOMETER_ITEM = ITEMS.register("dynamometer", () -> new GeoBlockItem(
        ModBlocks.DYNAMOMETER.get(),
        itemProperties("dynamometer"),
        Identifier.fromNamespaceAndPath(MOD_ID, "geo/dynamometer.geo.json"),
        Identifier.fromNamespaceAndPath(MOD_ID, "textures/block/dynamometer.png"),
        Identifier.fromNamespaceAndPath(MOD_ID, "animations/dynamometer.model.animation.json"),
        "idle",
        DYNAMOMETER_ITEM_SCALE,
        0.0F,
        0.26F,
        -0.12F,
        0.0F,
        2.35F,
        0.12F,
        0.14F,
        0.0F
    ));
    /**
     * Uses the left-half model, texture and animation files, and passes "1" where the other two
     * GeoBlockItems pass "idle".
     */
    public static final RegistryObject<Item> SLOT_MACHINE_ITEM = ITEMS.register("slot_machine", () -> new GeoBlockItem(
        ModBlocks.SLOT_MACHINE.get(),
        itemProperties("slot_machine"),
        Identifier.fromNamespaceAndPath(MOD_ID, "geo/slot_machine_left.geo.json"),
        Identifier.fromNamespaceAndPath(MOD_ID, "textures/block/slot_machine_left.png"),
        Identifier.fromNamespaceAndPath(MOD_ID, "animations/slot_machine_left.model.animation.json"),
        "1",
        SLOT_MACHINE_ITEM_SCALE,
        180.0F,
        0.26F,
        -0.1F,
        0.0F,
        1.85F,
        0.12F,
        0.12F,
        0.0F
    ));
    /**
     * Plain BlockItems with no custom rendering; in each line the registry name and the name given
     * to itemProperties are the same string.
     */
    public static final RegistryObject<Item> BIG_TRASH_BIN_1_ITEM = ITEMS.register("big_trash_bin_1", () -> new BlockItem(ModBlocks.BIG_TRASH_BIN_1.get(), itemProperties("big_trash_bin_1")));
    public static final RegistryObject<Item> BIG_TRASH_BIN_2_ITEM = ITEMS.register("big_trash_bin_2", () -> new BlockItem(ModBlocks.BIG_TRASH_BIN_2.get(), itemProperties("big_trash_bin_2")));
    public static final RegistryObject<Item> BIG_TRASH_BIN_3_ITEM = ITEMS.register("big_trash_bin_3", () -> new BlockItem(ModBlocks.BIG_TRASH_BIN_3.get(), itemProperties("big_trash_bin_3")));
    public static final RegistryObject<Item> SMALL_TRASH_BIN_1_ITEM = ITEMS.register("small_trash_bin_1", () -> new BlockItem(ModBlocks.SMALL_TRASH_BIN_1.get(), itemProperties("small_trash_bin_1")));
    public static final RegistryObject<Item> SMALL_TRASH_BIN_2_ITEM = ITEMS.register("small_trash_bin_2", () -> new BlockItem(ModBlocks.SMALL_TRASH_BIN_2.get(), itemProperties("small_trash_bin_2")));
    public static final RegistryObject<Item> SMALL_TRASH_BIN_3_ITEM = ITEMS.register("small_trash_bin_3", () -> new BlockItem(ModBlocks.SMALL_TRASH_BIN_3.get(), itemProperties("small_trash_bin_3")));

    /**
     * The entity type is read when the supplier runs, so that entity must already be registered by
     * then; spawnEgg ties the egg to it through the properties.
     */
    public static final RegistryObject<Item> PENNYWISE_STAGE1_SPAWN_EGG = ITEMS.register(
        "pennywise_stage1_spawn_egg",
        () -> new SpawnEggItem(itemProperties("pennywise_stage1_spawn_egg").spawnEgg(ModEntities.PENNYWISE_STAGE1.get()))
    );

    public static final RegistryObject<Item> PENNYWISE_STAGE2_SPAWN_EGG = ITEMS.register(
        "pennywise_stage2_spawn_egg",
        () -> new SpawnEggItem(itemProperties("pennywise_stage2_spawn_egg").spawnEgg(ModEntities.PENNYWISE_STAGE2.get()))
    );

    public static final RegistryObject<Item> PENNYWISE_STAGE3_SPAWN_EGG = ITEMS.register(
        "pennywise_stage3_spawn_egg",
        () -> new SpawnEggItem(itemProperties("pennywise_stage3_spawn_egg").spawnEgg(ModEntities.PENNYWISE_STAGE3.get()))
    );

    /**
     * Every item is built through here so its properties carry an id; the name passed must be the
     * one given to register, or the properties would carry a different key than the item's
     * registry entry.
     */
    private static Item.Properties itemProperties(String name) {
        return new Item.Properties().setId(itemKey(name));
    }

    /**
     * Builds a key in the item registry from MOD_ID and the name, e.g. "ticket" gives
     * abandoned_amusement_park:ticket.
     */
    private static ResourceKey<Item> itemKey(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, name));
    }
}
