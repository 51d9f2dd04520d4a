// Stand-in for GeckoLib's GeoAnimatable: controllers, instance cache, instance id, triggered animations.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    default long getInstanceId() {
        return 0;
    }

    /**
     * GeckoLib takes a null name as every controller and sends server triggers to clients, and
     * this does neither.
     */
    default void triggerAnim(String controllerName, String animName) {
        AnimationController<?> controller = this.getAnimatableInstanceCache().getManagerForId(this.getInstanceId())
                .getAnimationControllers().get(controllerName);
        if (controller != null) {
            controller.tryTriggerAnimation(animName);
        }
    }
}
