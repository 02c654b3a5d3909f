// Replacement for GeckoLib's RawAnimation: the named stages to play, each looping or played once.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality here is by identity, unlike GeckoLib, which compares stage lists.
 */
public class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        this.stages.add(new Stage(animationName, true));
        return this;
    }

    public RawAnimation thenPlay(String animationName) {
        this.stages.add(new Stage(animationName, false));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return this.stages;
    }

    public record Stage(String animationName, boolean loop) {
    }
}
