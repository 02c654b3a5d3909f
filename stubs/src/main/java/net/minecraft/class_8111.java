// Stand-in for Minecraft's DamageTypes: GENERIC_KILL and OUT_OF_WORLD.
package net.minecraft;

public class class_8111 {
    public static final class_5321<Object> field_44869 = new class_5321<>(class_2960.method_60655("minecraft", "generic_kill"));
    public static final class_5321<Object> field_42347 = new class_5321<>(class_2960.method_60655("minecraft", "out_of_world"));
}
