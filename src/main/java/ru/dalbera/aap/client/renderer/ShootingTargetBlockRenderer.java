/*
 * Draws the shooting target block entity with GeckoLib using the stand model, and supplies an
 * AAPBlockGeoRenderState that holds the GeckoLib data map.
 */
package ru.dalbera.aap.client.renderer;

import ru.dalbera.aap.block.entity.ShootingTargetBlockEntity;
import ru.dalbera.aap.client.model.ShootingTargetBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ShootingTargetBlockRenderer extends GeoBlockRenderer<ShootingTargetBlockEntity, AAPBlockGeoRenderState> {

    public ShootingTargetBlockRenderer() {
        super(new ShootingTargetBlockModel());
    }

    @Override
    public AAPBlockGeoRenderState createRenderState() {
        return new AAPBlockGeoRenderState();
    }
}
