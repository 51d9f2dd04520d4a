// Stand-in for GeckoLib's AnimatableManager: the named controllers an animatable registers.
package software.bernie.geckolib.animatable.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(T animatable) {
        animatable.registerControllers(new ControllerRegistrar(animatable, this.controllers));
    }

    public Map<String, AnimationController<?>> getAnimationControllers() {
        return this.controllers;
    }

    public record ControllerRegistrar(GeoAnimatable animatable, Map<String, AnimationController<?>> controllers) {
        /**
         * Takes one controller per call, and a repeated name replaces the earlier one, while
         * GeckoLib's add takes several.
         */
        public void add(AnimationController<?> controller) {
            controller.setAnimatable(this.animatable);
            this.controllers.put(controller.getName(), controller);
        }
    }
}
