// Replacement for GeckoLib's AnimatableManager: the controllers that its animatable registers, by name.
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoEntity;

public class AnimatableManager {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoEntity animatable) {
        animatable.registerControllers(new ControllerRegistrar(this.controllers));
    }

    public Map<String, AnimationController<?>> getAnimationControllers() {
        return this.controllers;
    }

    public static class ControllerRegistrar {
        private final Map<String, AnimationController<?>> controllers;

        ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public ControllerRegistrar add(AnimationController<?> controller) {
            this.controllers.put(controller.getName(), controller);
            return this;
        }
    }
}
