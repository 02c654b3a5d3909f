// Stand-in for Minecraft's Entity: keeps world, position, angles, velocity, age, flags and tracked data; no physics.
package net.minecraft;

public class class_1297 {
    private final class_1937 world;
    private final class_2945 dataTracker;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean invisible;
    private boolean noGravity;
    private boolean removed;
    protected final class_5819 field_5974 = new class_5819();
    public float field_5982;
    public boolean field_5985;
    public int field_6012;
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        this.method_5693(builder);
        this.dataTracker = new class_2945(builder);
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public void method_5773() {
        this.field_6012++;
    }

    public class_2945 method_5841() {
        return this.dataTracker;
    }

    public class_1937 method_37908() {
        return this.world;
    }

    public double method_23317() {
        return this.pos.field_1352;
    }

    public double method_23318() {
        return this.pos.field_1351;
    }

    public double method_23321() {
        return this.pos.field_1350;
    }

    public class_243 method_19538() {
        return this.pos;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.pos = new class_243(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_36454() {
        return this.yaw;
    }

    public float method_36455() {
        return this.pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public class_243 method_18798() {
        return this.velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    /**
     * The movement type is ignored and the offset is added with no collision checks, unlike
     * Minecraft, whose move clips movement against blocks.
     */
    public void method_5784(class_1313 type, class_243 movement) {
        this.pos = this.pos.method_1019(movement);
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean method_5767() {
        return this.invisible;
    }

    /**
     * Sounds are dropped in this stub, while Minecraft's playSound plays the sound at the entity
     * for nearby players.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    public double method_5858(class_1297 other) {
        return this.pos.method_1020(other.pos).method_1027();
    }

    public void method_31472() {
        this.removed = true;
    }

    public boolean method_31481() {
        return this.removed;
    }

    public void method_5749(class_2487 nbt) {
    }

    public void method_5652(class_2487 nbt) {
    }

    public boolean method_5810() {
        return true;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_30949(class_1297 other) {
        return true;
    }

    public boolean method_7325() {
        return false;
    }
}
