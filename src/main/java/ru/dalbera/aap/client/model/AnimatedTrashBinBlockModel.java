/*
 * Maps the animated trash bin block entity to its GeckoLib geometry, texture and animation files,
 * all in the abandoned_amusement_park namespace. Geometry and texture are fixed and do not read
 * the render state, while the animation lookup is given the block entity itself.
 */
package ru.dalbera.aap.client.model;

import net.minecraft.resources.Identifier;

import ru.dalbera.aap.block.entity.AnimatedTrashBinBlockEntity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class AnimatedTrashBinBlockModel extends GeoModel<AnimatedTrashBinBlockEntity> {

    public Identifier getModelResource(GeoRenderState state) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "geo/big_urn_1_animated.geo.json");
    }

    public Identifier getTextureResource(GeoRenderState state) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "textures/block/big_urn_1.png");
    }

    @Override
    public Identifier getAnimationResource(AnimatedTrashBinBlockEntity animatable) {
        return Identifier.fromNamespaceAndPath("abandoned_amusement_park", "animations/big_urn_1_animated.animation.json");
    }
}
