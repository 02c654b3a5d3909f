// Stand-in for Minecraft's SpawnReason: COMMAND, as a summon gives.
package net.minecraft;

public enum class_3730 {
    field_16462
}
