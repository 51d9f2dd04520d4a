/*
 * Supplies the second Pennywise stage entity with its GeckoLib geometry, entity texture and
 * animation files in the abandoned_amusement_park namespace. The paths are fixed and ignore their
 * arguments, so every stage two entity uses these assets rather than the stage one or three files.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.entity.PennywiseStage2Entity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class PennywiseStage2Model extends GeoModel<PennywiseStage2Entity> {

    public Identifier getModelResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "geo/pennywise_2.geo.json");
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "textures/entity/pennywise_2.png");
    }

    @Override
    public Identifier getAnimationResource(PennywiseStage2Entity animatable) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "animations/pennywise_2_model.animation.json");
    }
}
