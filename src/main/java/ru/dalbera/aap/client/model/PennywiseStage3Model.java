/*
 * Supplies the third Pennywise stage entity with its GeckoLib geometry, entity texture and
 * animation files in the abandoned_amusement_park namespace. The lookups ignore their arguments
 * and return fixed paths, so all stage three entities share these assets, distinct from the
 * earlier stages.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.entity.PennywiseStage3Entity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class PennywiseStage3Model extends GeoModel<PennywiseStage3Entity> {

    public Identifier getModelResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "geo/pennywise_3.geo.json");
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "textures/entity/pennywise_3.png");
    }

    @Override
    public Identifier getAnimationResource(PennywiseStage3Entity animatable) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "animations/pennywise_3_model.animation.json");
    }
}
