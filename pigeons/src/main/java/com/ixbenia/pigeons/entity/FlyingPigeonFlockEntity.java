/*
 * Moves a flock of pigeons in a circle around a fixed home point by setting its position directly
 * each tick instead of letting physics move it. On the first tick where method_8608 is false, the
 * current position becomes home unless setHome or saved data already supplied one; each later tick
 * advances flightAngle, places the entity on the circle with a vertical bob, turns it along the
 * step just taken and zeroes its velocity. Home and angle are written to and read from NBT, so the
 * orbit resumes where it stopped. Two damage sources, or an interaction when the config allows it,
 * remove the flock; GeckoLib loops one flight animation.
 */
package com.ixbenia.pigeons.entity;

import com.ixbenia.pigeons.IxbeNiaPigeons;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1376;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FlyingPigeonFlockEntity extends class_1314 implements GeoEntity {
    /**
     * Looped for as long as the entity exists by the single controller in registerControllers.
     */
    private static final RawAnimation FLYING_FLY = RawAnimation.begin().thenLoop("animation.flying_pigeon_flock.fly");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Centre of the orbit; meaningful only once hasHome is true, which setHome, a loaded save or
     * the first server-side tick makes so.
     */
    private double homeX;
    private double homeY;
    private double homeZ;
    /**
     * Current orbit angle in radians; it only grows, and the trigonometry wraps it, so no reset is
     * needed.
     */
    private double flightAngle;
    private boolean hasHome;

    public FlyingPigeonFlockEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5875(true);
        this.method_5971();
        this.field_5985 = true;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 5.0)
                .method_26868(class_5134.field_23719, 0.00)
                .method_26868(class_5134.field_23717, 32.0)
                .method_26868(class_5134.field_23718, 1.0);
        
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(5, new class_1376(this));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        this.method_5875(true);
        if (this.method_37908().method_8608()) {
            return;
        }

        // Lazily pins home to wherever the flock is at its first server-side tick, so a freshly
        // spawned flock orbits around its spawn point.
        if (!hasHome) {
            setHome(method_23317(), method_23318(), method_23321());
        }

        // Orbit around the home point while bobbing up and down
        double previousX = method_23317();
        double previousZ = method_23321();
        // The per-tick step is clamped to 0.001..0.02 radians whatever the config says; at 0.02 a
        // full circle takes about 2π/0.02 ≈ 314 ticks.
        flightAngle += Math.min(0.02, Math.max(0.001, IxbeNiaPigeons.CONFIG.flyingFlockAngularSpeed));
        // The radius is at least 1.0, so a zero or negative config value still gives a visible
        // circle.
        double radius = Math.max(1.0, IxbeNiaPigeons.CONFIG.flyingFlockOrbitRadius);
        double x = homeX + Math.cos(flightAngle) * radius;
        // The bob uses twice the angle, giving two rises per orbit; at angle π/4 the sine term is
        // 1, so y peaks at homeY + offset + bob.
        double y = homeY
                + IxbeNiaPigeons.CONFIG.flyingFlockHeightOffset
                + Math.sin(flightAngle * 2.0) * IxbeNiaPigeons.CONFIG.flyingFlockVerticalBob;
        double z = homeZ + Math.sin(flightAngle) * radius;
        this.method_5808(x, y, z, this.method_36454(), 0.0f);
        faceVelocity(x - previousX, z - previousZ);
        // Velocity is zeroed after each placement, so the inherited tick adds no drift to the
        // computed circle.
        this.method_18799(class_243.field_1353);
        this.field_6037 = true;
    }

    /**
     * Public so a caller can fix the centre before the first tick; that skips the lazy capture in
     * method_5773.
     */
    public void setHome(double x, double y, double z) {
        homeX = x;
        homeY = y;
        homeZ = z;
        hasHome = true;
    }

    private void faceVelocity(double deltaX, double deltaZ) {
        // Steps under 0.00001 on both axes are ignored, so a flock that did not move keeps its
        // heading instead of taking atan2(0,0).
        if (Math.abs(deltaX) < 0.00001 && Math.abs(deltaZ) < 0.00001) {
            return;
        }

        // atan2 measures from +X, and 90 is subtracted; a step purely along +Z gives atan2 = 90
        // and yaw 0, while a step along +X gives yaw -90.
        float yaw = (float)(Math.toDegrees(Math.atan2(deltaZ, deltaX)) - 90.0);
        this.method_36456(yaw);
        // The same yaw goes into method_36456 and five more fields, so they all hold one value.
        this.field_6283 = yaw;
        this.field_6241 = yaw;
        this.field_5982 = yaw;
        this.field_6220 = yaw;
        this.field_6259 = yaw;
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        homeX = nbt.method_10574("HomeX");
        homeY = nbt.method_10574("HomeY");
        homeZ = nbt.method_10574("HomeZ");
        flightAngle = nbt.method_10574("FlightAngle");
        hasHome = nbt.method_10577("HasHome");
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10549("HomeX", homeX);
        nbt.method_10549("HomeY", homeY);
        nbt.method_10549("HomeZ", homeZ);
        nbt.method_10549("FlightAngle", flightAngle);
        nbt.method_10556("HasHome", hasHome);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Only these two class_8111 damage keys remove the flock; every other source is ignored
        // and reported as not applied.
        if(source.method_49708(class_8111.field_44869) || source.method_49708(class_8111.field_42347)){
            this.method_31472();
            return true;
        }
        return false;
    }
    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Removal happens only where method_8608 is false and the config flag is on; otherwise
        // field_5811 is returned and nothing changes.
        if (!this.method_37908().method_8608() && IxbeNiaPigeons.CONFIG.removeFlyingFlockOnInteract) {
            this.method_31472();
            return class_1269.field_5812;
        }

        return class_1269.field_5811;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_30949(class_1297 other) {
        return false;
    }

    @Override
    protected void method_6087(class_1297 entity) {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition of 0 ticks, and the callback sets the same looping clip every time, so the
        // animation never changes.
        controllers.add(new AnimationController<>(this, "main_controller", 0, state -> state.setAndContinue(FLYING_FLY)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
