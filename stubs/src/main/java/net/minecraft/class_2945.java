// Stand-in for Minecraft's DataTracker: a typed map of the values an entity declared.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private final Map<class_2940<?>, Object> values;

    class_2945(class_9222 builder) {
        this.values = builder.values;
    }

    /**
     * Ignores both arguments, unlike Minecraft, which gives each key an id counted per entity
     * class.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        return new class_2940<>();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!this.values.containsKey(data)) {
            throw new IllegalArgumentException("Tracked data was not declared");
        }
        return (T) this.values.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        this.method_12789(data);
        this.values.put(data, value);
    }

    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            this.values.put(data, value);
            return this;
        }
    }
}
