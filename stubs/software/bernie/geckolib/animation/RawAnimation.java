// Stand-in for GeckoLib's RawAnimation: an ordered list of named animation stages.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String name) {
        return this.thenPlayXTimes(name, 1);
    }

    public RawAnimation thenLoop(String name) {
        this.stages.add(new Stage(name, true, 0));
        return this;
    }

    /**
     * Keeps one stage with a count, while GeckoLib adds a stage for each play.
     */
    public RawAnimation thenPlayXTimes(String name, int times) {
        this.stages.add(new Stage(name, false, times));
        return this;
    }

    public List<Stage> getStages() {
        return this.stages;
    }

    public record Stage(String animationName, boolean loop, int times) {
    }
}
