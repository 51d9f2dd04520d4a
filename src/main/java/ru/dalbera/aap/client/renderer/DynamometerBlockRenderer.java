/*
 * Draws the dynamometer block entity with GeckoLib using its fixed model, and supplies an
 * AAPBlockGeoRenderState that carries the GeckoLib data map.
 */
package ru.dalbera.aap.client.renderer;

import ru.dalbera.aap.block.entity.DynamometerBlockEntity;
import ru.dalbera.aap.client.model.DynamometerBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class DynamometerBlockRenderer extends GeoBlockRenderer<DynamometerBlockEntity, AAPBlockGeoRenderState> {

    public DynamometerBlockRenderer() {
        super(new DynamometerBlockModel());
    }

    @Override
    public AAPBlockGeoRenderState createRenderState() {
        return new AAPBlockGeoRenderState();
    }
}
