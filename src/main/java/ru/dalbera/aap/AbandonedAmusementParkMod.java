/*
 * Sets up the mod when Forge loads it. The constructor hooks the registries for blocks, items,
 * entities, sounds, block entities and creative tabs onto the mod bus group. It also wires the
 * entity attribute and spawn placement listeners, adds client-only event wiring, registers the
 * common config and subscribes a game-event handler. All of this runs once, in the constructor.
 */
package ru.dalbera.aap;

import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

import ru.dalbera.aap.client.ClientModEvents;
import ru.dalbera.aap.config.AAPConfig;
import ru.dalbera.aap.event.ModForgeEvents;
import ru.dalbera.aap.registry.ModBlockEntities;
import ru.dalbera.aap.registry.ModBlocks;
import ru.dalbera.aap.registry.ModCreativeTabs;
import ru.dalbera.aap.registry.ModEntities;
import ru.dalbera.aap.registry.ModItems;
import ru.dalbera.aap.registry.ModSounds;

@Mod(AbandonedAmusementParkMod.MODID)
public class AbandonedAmusementParkMod {

    public static final String MODID = "abandoned_amusement_park";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AbandonedAmusementParkMod(FMLJavaModLoadingContext context) {
        BusGroup modBus = context.getModBusGroup();

        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
        EntityAttributeCreationEvent.getBus(modBus).addListener(ModEntities::onEntityAttributes);
        SpawnPlacementRegisterEvent.BUS.addListener(ModEntities::registerSpawnPlacements);

        // Client wiring is skipped on a dedicated server, where client-only classes would not be
        // present.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientModEvents.register();
        }

        // The config file sits in a subfolder of the config directory rather than at its root.
        context.registerConfig(ModConfig.Type.COMMON, AAPConfig.SPEC, "abandoned_amusement_park/aap-common.toml");

        MinecraftForge.EVENT_BUS.register(new ModForgeEvents());
    }
}
