// Stand-in for GeckoLib's AnimationController: named controller with a state handler and triggerable animations.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final StateHandler handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();
    private GeoAnimatable animatable;
    private RawAnimation triggered;

    /**
     * transitionTicks is ignored here, while GeckoLib blends into each new animation over that
     * many ticks.
     */
    public AnimationController(String name, int transitionTicks, StateHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        this.triggerable.put(animName, animation);
        return this;
    }

    public String getName() {
        return this.name;
    }

    public void setAnimatable(GeoAnimatable animatable) {
        this.animatable = animatable;
    }

    public void tryTriggerAnimation(String animName) {
        this.triggered = this.triggerable.getOrDefault(animName, this.triggered);
    }

    public RawAnimation getCurrentAnimation() {
        State state = new State(this.animatable);
        // A triggered animation stays current from then on, whereas GeckoLib hands control back to
        // the state handler once it finishes.
        return this.triggered != null ? this.triggered : this.handler.handle(state) == PlayState.STOP ? null : state.animation;
    }

    public interface StateHandler {
        PlayState handle(State state);
    }

    public static final class State {
        private final GeoAnimatable animatable;
        private RawAnimation animation;

        State(GeoAnimatable animatable) {
            this.animatable = animatable;
        }

        public boolean isMoving() {
            return this.animatable instanceof Entity entity
                    && Math.hypot(entity.getDeltaMovement().x, entity.getDeltaMovement().z) > 1.0E-4;
        }

        public PlayState setAndContinue(RawAnimation animation) {
            this.animation = animation;
            return PlayState.CONTINUE;
        }
    }
}
