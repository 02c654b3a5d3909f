// Stand-in for Minecraft's NbtCompound: a map in which a missing key reads as 0 or false.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10549(String key, double value) {
        this.values.put(key, value);
    }

    public double method_10574(String key) {
        // A value stored as another number type reads 0.0 in this stub, whereas Minecraft converts
        // any numeric tag.
        return this.values.get(key) instanceof Double value ? value : 0.0;
    }

    public void method_10556(String key, boolean value) {
        this.values.put(key, value);
    }

    public boolean method_10577(String key) {
        return this.values.get(key) instanceof Boolean value && value;
    }

    public void method_10569(String key, int value) {
        this.values.put(key, value);
    }

    public int method_10550(String key) {
        return this.values.get(key) instanceof Integer value ? value : 0;
    }
}
