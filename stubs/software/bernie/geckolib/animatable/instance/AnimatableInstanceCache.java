// Stand-in for GeckoLib's AnimatableInstanceCache: one manager per instance id, built on first request.
package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.manager.AnimatableManager;

/**
 * Each animatable keeps one manager per id here, while GeckoLib also has a cache with a single
 * manager.
 */
public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    public AnimatableManager<?> getManagerForId(long id) {
        return this.managers.computeIfAbsent(id, k -> new AnimatableManager<>(this.animatable));
    }
}
