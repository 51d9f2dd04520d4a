// Stand-in for GeckoLib's RawAnimation: an ordered list of named animation stages.
package software.bernie.geckolib.animation;

import java.util.*;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenPlay(String name) { return thenPlayXTimes(name, 1); }

    public RawAnimation thenLoop(String name) {
        stages.add(new Stage(name, true, 0));
        return this;
    }

    public RawAnimation thenPlayXTimes(String name, int times) {
        stages.add(new Stage(name, false, times));
        return this;
    }

    public List<Stage> getStages() { return stages; }

    public record Stage(String animationName, boolean loop, int times) {}
}
