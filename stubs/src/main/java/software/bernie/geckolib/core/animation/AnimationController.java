// Stand-in for GeckoLib's software.bernie.geckolib.core.animation.AnimationController: each process() runs the
// handler, which sets the current animation; STOP clears it.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoEntity> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    RawAnimation current;

    /**
     * Ignores the animatable and transitionTicks.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }
    public RawAnimation getCurrentAnimation() { return current; }

    /**
     * Unlike GeckoLib's, runs no keyframes; only records the handler's choice.
     */
    public PlayState process() {
        PlayState state = handler.handle(new AnimationState<>(this));
        if (state == PlayState.STOP) current = null;
        return state;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
