/*
 * Points the dynamometer block entity at its GeckoLib geometry, block texture and animation files
 * in the abandoned_amusement_park namespace. Each lookup returns a fixed path and ignores its
 * argument, so every dynamometer in the world draws and animates from the same files.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.block.entity.DynamometerBlockEntity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class DynamometerBlockModel extends GeoModel<DynamometerBlockEntity> {

    public Identifier getModelResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "geo/dynamometer.geo.json");
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "textures/block/dynamometer.png");
    }

    @Override
    public Identifier getAnimationResource(DynamometerBlockEntity animatable) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "animations/dynamometer.model.animation.json");
    }
}
