/*
 * Links the shooting target block entity to the stand geometry, block texture and animation files
 * in the abandoned_amusement_park namespace. The lookups ignore the render state and block entity,
 * so every shooting target renders and animates from these same stand assets.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.block.entity.ShootingTargetBlockEntity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class ShootingTargetBlockModel extends GeoModel<ShootingTargetBlockEntity> {

    public Identifier getModelResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "geo/stand.geo.json");
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "textures/block/stand.png");
    }

    @Override
    public Identifier getAnimationResource(ShootingTargetBlockEntity animatable) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "animations/stand.model.animation.json");
    }
}
