// Stand-in for GeckoLib's AnimationController: named controller with a state handler and triggerable animations.
package software.bernie.geckolib.animation;

import java.util.*;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final StateHandler handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();
    private GeoAnimatable animatable;
    private RawAnimation triggered;

    public AnimationController(String name, int transitionTicks, StateHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerable.put(animName, animation);
        return this;
    }

    public String getName() { return name; }

    public void setAnimatable(GeoAnimatable animatable) { this.animatable = animatable; }

    public void tryTriggerAnimation(String animName) { triggered = triggerable.getOrDefault(animName, triggered); }

    public RawAnimation getCurrentAnimation() {
        State state = new State(animatable);
        return triggered != null ? triggered : handler.handle(state) == PlayState.STOP ? null : state.animation;
    }

    public interface StateHandler {
        PlayState handle(State state);
    }

    public static final class State {
        private final GeoAnimatable animatable;
        private RawAnimation animation;

        State(GeoAnimatable animatable) { this.animatable = animatable; }

        public boolean isMoving() {
            return animatable instanceof Entity entity
                    && Math.hypot(entity.getDeltaMovement().x, entity.getDeltaMovement().z) > 1.0E-4;
        }

        public PlayState setAndContinue(RawAnimation animation) {
            this.animation = animation;
            return PlayState.CONTINUE;
        }
    }
}
