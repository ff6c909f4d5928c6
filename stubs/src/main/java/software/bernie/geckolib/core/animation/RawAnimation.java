// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.RawAnimation: animation names, each played once or looped.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    /**
     * Stages are plain strings such as "play x", not GeckoLib's Stage objects.
     */
    private final List<String> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String name) {
        stages.add("play " + name);
        return this;
    }

    public RawAnimation thenLoop(String name) {
        stages.add("loop " + name);
        return this;
    }

    public List<String> getStages() { return stages; }

    @Override
    public String toString() {
        return stages.toString();
    }
}
