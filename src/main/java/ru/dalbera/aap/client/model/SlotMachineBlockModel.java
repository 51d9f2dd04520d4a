/*
 * Links the slot machine block entity to its GeckoLib geometry, block texture and animation files
 * in the abandoned_amusement_park namespace. Only the left-side asset files are named, and since
 * no lookup reads its argument, every slot machine uses those same files.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.block.entity.SlotMachineBlockEntity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class SlotMachineBlockModel extends GeoModel<SlotMachineBlockEntity> {

    public Identifier getModelResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "geo/slot_machine_left.geo.json");
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "textures/block/slot_machine_left.png");
    }

    @Override
    public Identifier getAnimationResource(SlotMachineBlockEntity animatable) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "animations/slot_machine_left.model.animation.json");
    }
}
