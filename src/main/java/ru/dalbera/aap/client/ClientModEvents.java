/*
 * Hooks the client renderer registration event and binds each mod entity type and block entity
 * type to the renderer that draws it. register() must run first so that onRegisterRenderers is
 * attached to the event bus, and the event then calls it with a registrar. Entity renderers
 * receive the provider context, while the four block entity renderers ignore theirs and build
 * their own GeckoLib models.
 */
package ru.dalbera.aap.client;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;

import ru.dalbera.aap.client.renderer.AnimatedTrashBinBlockRenderer;
import ru.dalbera.aap.client.renderer.BikeRamRenderer;
import ru.dalbera.aap.client.renderer.DynamometerBlockRenderer;
import ru.dalbera.aap.client.renderer.PennywiseStage1Renderer;
import ru.dalbera.aap.client.renderer.PennywiseStage2Renderer;
import ru.dalbera.aap.client.renderer.PennywiseStage3Renderer;
import ru.dalbera.aap.client.renderer.ShootingTargetBlockRenderer;
import ru.dalbera.aap.client.renderer.SlotMachineBlockRenderer;
import ru.dalbera.aap.registry.ModBlockEntities;
import ru.dalbera.aap.registry.ModEntities;

/**
 * Mod bus: entity and block entity renderers.
 */
public final class ClientModEvents {

    /**
     * Private so the class is used only through its static hooks.
     */
    private ClientModEvents() {
    }

    public static void register() {
        // The listener is added on the event's own static bus; without this call none of the
        // renderers below get registered.
        EntityRenderersEvent.RegisterRenderers.BUS.addListener(ClientModEvents::onRegisterRenderers);
    }

    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.PENNYWISE_STAGE1.get(), PennywiseStage1Renderer::new);
        event.registerEntityRenderer(ModEntities.PENNYWISE_STAGE2.get(), PennywiseStage2Renderer::new);
        event.registerEntityRenderer(ModEntities.PENNYWISE_STAGE3.get(), PennywiseStage3Renderer::new);
        event.registerEntityRenderer(ModEntities.BIKE_RAM.get(), BikeRamRenderer::new);
        // The thrown stone uses the vanilla flying-item renderer: scale 1.0 draws the item at
        // normal size, and true draws it at full brightness whatever the surrounding light.
        event.registerEntityRenderer(ModEntities.THROWN_STONE.get(), ctx -> new ThrownItemRenderer(ctx, 1.0F, true));

        // Block entity factories ignore the context, and each call builds a new renderer with a
        // new model instance.
        event.registerBlockEntityRenderer(ModBlockEntities.SHOOTING_TARGET.get(),
                ctx -> new ShootingTargetBlockRenderer());
        event.registerBlockEntityRenderer(ModBlockEntities.DYNAMOMETER.get(),
                ctx -> new DynamometerBlockRenderer());
        event.registerBlockEntityRenderer(ModBlockEntities.SLOT_MACHINE.get(),
                ctx -> new SlotMachineBlockRenderer());
        event.registerBlockEntityRenderer(ModBlockEntities.ANIMATED_TRASH_BIN.get(),
                ctx -> new AnimatedTrashBinBlockRenderer());
    }
}
