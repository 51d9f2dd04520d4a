/*
 * Renders the bike ram through the shared GeckoLib entity base with its model and casts a shadow
 * of radius 0.55.
 */
package ru.dalbera.aap.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import ru.dalbera.aap.client.model.BikeRamModel;
import ru.dalbera.aap.entity.BikeRamEntity;

public class BikeRamRenderer extends AAPGeoEntityRenderer<BikeRamEntity> {

    public BikeRamRenderer(EntityRendererProvider.Context context) {
        super(context, new BikeRamModel());
        this.shadowRadius = 0.55F;
    }
}
