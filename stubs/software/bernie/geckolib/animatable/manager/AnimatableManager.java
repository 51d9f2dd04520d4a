// Stand-in for GeckoLib's AnimatableManager: the named controllers an animatable registers.
package software.bernie.geckolib.animatable.manager;

import java.util.*;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(T animatable) {
        animatable.registerControllers(new ControllerRegistrar(animatable, controllers));
    }

    public Map<String, AnimationController<?>> getAnimationControllers() { return controllers; }

    public record ControllerRegistrar(GeoAnimatable animatable, Map<String, AnimationController<?>> controllers) {
        public void add(AnimationController<?> controller) {
            controller.setAnimatable(animatable);
            controllers.put(controller.getName(), controller);
        }
    }
}
