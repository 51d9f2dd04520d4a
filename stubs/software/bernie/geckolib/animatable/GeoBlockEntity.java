// Stand-in for GeckoLib's GeoBlockEntity: one animation instance per block position.
package software.bernie.geckolib.animatable;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface GeoBlockEntity extends GeoAnimatable {
    @Override
    default long getInstanceId() {
        return ((BlockEntity) this).getBlockPos().asLong();
    }
}
