/*
 * Gives the bike ram entity its GeckoLib geometry, texture and animation files in the
 * abandoned_amusement_park namespace. None of the three lookups reads the render state or the
 * entity, so every bike ram shares the same assets.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.entity.BikeRamEntity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class BikeRamModel extends GeoModel<BikeRamEntity> {

    public Identifier getModelResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "geo/bike.geo.json");
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "textures/entity/bike.png");
    }

    @Override
    public Identifier getAnimationResource(BikeRamEntity animatable) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "animations/bike.model.animation.json");
    }
}
