// Stand-in for Minecraft's Items: the vanilla items the mod names, and one damageable tool.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item COAL = register("coal", new Item.Properties());
    public static final Item RAW_COPPER = register("raw_copper", new Item.Properties());
    public static final Item RAW_IRON = register("raw_iron", new Item.Properties());
    public static final Item RAW_GOLD = register("raw_gold", new Item.Properties());
    public static final Item REDSTONE = register("redstone", new Item.Properties());
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item.Properties());
    public static final Item IRON_NUGGET = register("iron_nugget", new Item.Properties());
    /**
     * Only durability is set; Minecraft's iron pickaxe also carries tool and attack properties.
     */
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties().durability(250));

    private Items() {
    }

    /**
     * Registers through ForgeRegistries.ITEMS; Minecraft's own Items register straight into the
     * built-in item registry.
     */
    private static Item register(String name, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = new Item(properties.setId(ResourceKey.create(Registries.ITEM, id)));
        ForgeRegistries.ITEMS.register(id, item);
        return item;
    }
}
