// Stand-in for GeckoLib's GeoRenderProvider: hands out an item's renderer.
package software.bernie.geckolib.animatable.client;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public interface GeoRenderProvider {
    default GeoItemRenderer<?> getGeoItemRenderer() {
        return null;
    }
}
