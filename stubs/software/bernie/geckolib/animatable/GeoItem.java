// Stand-in for GeckoLib's GeoItem: an animatable item (instance 0) offering a renderer provider.
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends GeoAnimatable {
    /**
     * Empty here; GeckoLib registers the item for animation syncing.
     */
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
    }

    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
