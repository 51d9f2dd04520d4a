/*
 * Resolves assets per item: geometry and texture come from the GeoBlockItem stored under the ITEM
 * data ticket of the render state, while the animation comes from the item passed in. The casts
 * throw if that ticket holds another type.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.item.GeoBlockItem;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class GeoBlockItemModel extends GeoModel<GeoBlockItem> {

    public Identifier getModelResource(GeoRenderState renderState) {
        return ((GeoBlockItem) renderState.getGeckolibData(DataTickets.ITEM)).geoModel();
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return ((GeoBlockItem) renderState.getGeckolibData(DataTickets.ITEM)).texture();
    }

    @Override
    public Identifier getAnimationResource(GeoBlockItem animatable) {
        return animatable.animation();
    }
}
