/*
 * Draws the slot machine block entity with GeckoLib using its fixed model, and supplies an
 * AAPBlockGeoRenderState that holds the GeckoLib data map.
 */
package ru.dalbera.aap.client.renderer;

import ru.dalbera.aap.block.entity.SlotMachineBlockEntity;
import ru.dalbera.aap.client.model.SlotMachineBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class SlotMachineBlockRenderer extends GeoBlockRenderer<SlotMachineBlockEntity, AAPBlockGeoRenderState> {

    public SlotMachineBlockRenderer() {
        super(new SlotMachineBlockModel());
    }

    @Override
    public AAPBlockGeoRenderState createRenderState() {
        return new AAPBlockGeoRenderState();
    }
}
