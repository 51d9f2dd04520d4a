// Stand-in for GeckoLib's GeoEntity: one animation instance per entity id.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default long getInstanceId() {
        return ((Entity) this).getId();
    }
}
