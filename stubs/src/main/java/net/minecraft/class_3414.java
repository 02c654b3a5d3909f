// Stand-in for Minecraft's SoundEvent; nothing is played.
package net.minecraft;

public class class_3414 {
}
