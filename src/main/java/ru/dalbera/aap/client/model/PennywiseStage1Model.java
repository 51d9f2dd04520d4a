/*
 * Supplies the first Pennywise stage entity with its GeckoLib geometry, entity texture and
 * animation files in the abandoned_amusement_park namespace. Each path is fixed and ignores its
 * argument, so all stage one entities share these assets, separate from the other two stages.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.entity.PennywiseStage1Entity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class PennywiseStage1Model extends GeoModel<PennywiseStage1Entity> {

    public Identifier getModelResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "geo/pennywise_1.geo.json");
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "textures/entity/pennywise_1.png");
    }

    @Override
    public Identifier getAnimationResource(PennywiseStage1Entity animatable) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "animations/pennywise_1_model.animation.json");
    }
}
