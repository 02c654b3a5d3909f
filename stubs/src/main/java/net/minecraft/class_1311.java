// Stand-in for Minecraft's SpawnGroup: CREATURE and MISC.
package net.minecraft;

public enum class_1311 {
    field_6294,
    field_17715
}
