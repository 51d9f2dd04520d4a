/*
 * Draws the animated trash bin block entity with GeckoLib using its fixed model, and supplies an
 * AAPBlockGeoRenderState so the renderer has a map for GeckoLib data.
 */
package ru.dalbera.aap.client.renderer;

import ru.dalbera.aap.block.entity.AnimatedTrashBinBlockEntity;
import ru.dalbera.aap.client.model.AnimatedTrashBinBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AnimatedTrashBinBlockRenderer extends GeoBlockRenderer<AnimatedTrashBinBlockEntity, AAPBlockGeoRenderState> {

    public AnimatedTrashBinBlockRenderer() {
        super(new AnimatedTrashBinBlockModel());
    }

    @Override
    public AAPBlockGeoRenderState createRenderState() {
        return new AAPBlockGeoRenderState();
    }
}
