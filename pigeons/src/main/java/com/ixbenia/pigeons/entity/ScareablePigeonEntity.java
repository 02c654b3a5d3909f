/*
 * Makes a pigeon fly away from a nearby player, wait hidden at a fixed home point and then land
 * back there. In method_5773, unless method_8608 reports true, the steps run in a fixed order: fix
 * the home point, count down any landing, handle the hidden wait, scan for a player, then flee and
 * move into the wait once the spook has lasted long enough. The state lives in four synced values
 * (SPOOKED, HIDDEN_WAITING, LANDING_TICKS_REMAINING, START_GROUNDED) plus private counters. The
 * GeckoLib controller reads the same values to pick the idle, fly or land animation. method_5652
 * and method_5749 save and restore all of it.
 */
package com.ixbenia.pigeons.entity;

import com.ixbenia.pigeons.IxbeNiaPigeons;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1314;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Subclasses supply the range, timing, speed and animation hooks. The state cycle is idle, then
 * spooked, then hidden waiting, then landing, then idle again.
 */
public abstract class ScareablePigeonEntity extends class_1314 implements GeoEntity {
    /**
     * When the respawn countdown ends while a scaring player is still in range, the countdown
     * restarts at this value. The presence check then repeats every 10 ticks instead of every
     * tick.
     */
    private static final int BLOCKED_RESPAWN_RECHECK_TICKS = 10;

    protected static final RawAnimation SINGLE_IDLE = RawAnimation.begin().thenLoop("animation.pigeon.idle");
    protected static final RawAnimation SINGLE_FLY = RawAnimation.begin().thenPlay("animation.pigeon.fly");
    protected static final RawAnimation SINGLE_LAND = RawAnimation.begin().thenPlay("animation.pigeon.land");

    protected static final RawAnimation FLOCK_IDLE = RawAnimation.begin().thenLoop("animation.pigeon_flock.idle");
    protected static final RawAnimation FLOCK_FLY = RawAnimation.begin().thenPlay("animation.pigeon_flock.fly");
    protected static final RawAnimation FLOCK_LAND = RawAnimation.begin().thenPlay("animation.pigeon_flock.land");

    /**
     * All four values are registered against ScareablePigeonEntity and get their defaults in
     * method_5693. Read them through method_5841 and never cache them in fields, so the animation
     * controller sees the same state as the tick logic.
     */
    private static final class_2940<Boolean> SPOOKED = class_2945.method_12791(ScareablePigeonEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> START_GROUNDED = class_2945.method_12791(ScareablePigeonEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> HIDDEN_WAITING = class_2945.method_12791(ScareablePigeonEntity.class, class_2943.field_13323);
    /**
     * Holds warmup plus landing ticks while a landing after respawn is in progress.
     * isLandingAfterRespawn treats any value above zero as landing.
     */
    private static final class_2940<Integer> LANDING_TICKS_REMAINING = class_2945.method_12791(ScareablePigeonEntity.class, class_2943.field_13327);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Reset to 0 by spook and by beginRespawnWait. method_5773 compares it with
     * getRemoveDelayTicks.
     */
    private int spookedTicks;
    /**
     * Counts down only while hidden. It is set in beginRespawnWait and reset to
     * BLOCKED_RESPAWN_RECHECK_TICKS when a player blocks the return.
     */
    private int respawnTicks;
    /**
     * The x and z parts of the normalized 3D vector pointing away from the player. A height
     * difference between pigeon and player makes this pair shorter than 1, which lowers the
     * horizontal flee speed.
     */
    private double fleeX;
    private double fleeZ;
    private double homeX;
    private double homeY;
    private double homeZ;
    /**
     * Once set, whether by setHome or by the first call to ensureHomeSet, the home point is never
     * overwritten by the entity's own position.
     */
    private boolean hasHome;

    protected ScareablePigeonEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5971();
        this.field_5985 = true;
    }

    public static class_5132.class_5133 createPigeonAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 5.0D)
                .method_26868(class_5134.field_23719, 0.0D)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23718, 1.0D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(SPOOKED, false);
        builder.method_56912(START_GROUNDED, false);
        builder.method_56912(HIDDEN_WAITING, false);
        builder.method_56912(LANDING_TICKS_REMAINING, 0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(4, new class_1361(this, class_1657.class, 30.0F));
        this.field_6201.method_6277(5, new class_1376(this));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().method_8608()) {
            return;
        }

        // Runs on every tick, but records the current position only on the first one unless
        // setHome was called earlier. Every teleport after that returns to this point.
        this.ensureHomeSet();

        // While the countdown runs, method_5648 gets true only during the warmup part. Example
        // with landing 10 and warmup 5: the count starts at 15. Values 15 to 11 pass true, values
        // 10 to 1 pass false, and the final write of 0 forces false again.
        if (this.isLandingAfterRespawn()) {
            int remaining = this.method_5841().method_12789(LANDING_TICKS_REMAINING);
            int warmupTicks = this.getRespawnLandingWarmupTicks();
            // Clamped to at least 1 to match the starting value set in tickRespawnWait.
            int landingTicks = Math.max(1, this.getLandingTicks());
            this.method_5648(warmupTicks > 0 && remaining > landingTicks);
            this.method_5841().method_12778(LANDING_TICKS_REMAINING, remaining - 1);
            if (remaining - 1 <= 0) {
                this.method_5648(false);
            }
        }

        // A hidden pigeon skips scanning and fleeing completely until tickRespawnWait clears the
        // flag.
        if (this.isHiddenWaiting()) {
            this.tickRespawnWait();
            return;
        }

        // Scans only after the first 20 ticks and then on every tenth tick (30, 40, ...). A player
        // who walks up is therefore noticed with up to about 10 ticks of delay.
        if (!this.isSpooked() && this.field_6012 > 20 && this.field_6012 % 10 == 0) {
            class_1657 nearest = this.findNearestScaringPlayer();
            if (nearest != null) {
                this.spook(nearest);
            }
        }

        if (this.isSpooked()) {
            this.spookedTicks++;

            // Each tick the velocity is set fresh from the stored direction times getFleeSpeed,
            // plus a fixed upward component, and then applied with method_5784. Speed does not
            // build up over ticks.
            if (this.shouldPhysicallyFlee()) {
                this.method_5875(true);
                this.faceVelocity(this.fleeX, this.fleeZ);
                this.method_18800(this.fleeX * this.getFleeSpeed(), this.getFlyUpwardVelocity(), this.fleeZ * this.getFleeSpeed());
                this.field_6037 = true;
                this.method_5784(class_1313.field_6308, this.method_18798());
            } else {
                this.method_5875(false);
                this.method_18799(class_243.field_1353);
                this.field_6037 = true;
            }

            // Once the spook has lasted getRemoveDelayTicks ticks, the pigeon is moved home and
            // hidden.
            if (this.spookedTicks >= this.getRemoveDelayTicks()) {
                this.beginRespawnWait();
            }
        }
    }

    /**
     * Hook that lets a subclass stay in place while it is spooked.
     */
    protected boolean shouldPhysicallyFlee() {
        return true;
    }

    /**
     * Hook that lets a subclass keep its facing when it is spooked. The flee branch in method_5773
     * still turns it toward the flee direction.
     */
    protected boolean shouldFaceFleeDirection() {
        return true;
    }

    private void ensureHomeSet() {
        if (!this.hasHome) {
            this.setHome(this.method_23317(), this.method_23318(), this.method_23321());
        }
    }

    public void setHome(double x, double y, double z) {
        this.homeX = x;
        this.homeY = y;
        this.homeZ = z;
        this.hasHome = true;
    }

    /**
     * Clears SPOOKED and any landing countdown, then teleports home with zero velocity. The config
     * delay is clamped to at least 1, so a config value of 0 or below still gives a one-tick wait.
     */
    private void beginRespawnWait() {
        this.method_5841().method_12778(SPOOKED, false);
        this.method_5841().method_12778(HIDDEN_WAITING, true);
        this.method_5841().method_12778(LANDING_TICKS_REMAINING, 0);
        this.spookedTicks = 0;
        this.respawnTicks = Math.max(1, IxbeNiaPigeons.CONFIG.respawnAfterScareTicks);
        this.method_18799(class_243.field_1353);
        this.field_6037 = true;
        this.method_5875(true);
        this.method_5648(true);
        this.method_5808(this.homeX, this.homeY, this.homeZ, this.method_36454(), this.method_36455());
    }

    /**
     * Runs on every hidden tick and reapplies zero velocity and both flags. When the countdown
     * reaches zero, the pigeon returns only if no scaring player is in range. Otherwise it waits
     * BLOCKED_RESPAWN_RECHECK_TICKS more ticks.
     */
    private void tickRespawnWait() {
        this.method_18799(class_243.field_1353);
        this.method_5648(true);
        this.method_5875(true);

        if (this.respawnTicks > 0) {
            this.respawnTicks--;
        }

        if (this.respawnTicks <= 0) {
            if (this.findNearestScaringPlayer() != null) {
                this.respawnTicks = BLOCKED_RESPAWN_RECHECK_TICKS;
                return;
            }

            this.method_5841().method_12778(HIDDEN_WAITING, false);
            // Clearing START_GROUNDED means the pigeon no longer counts as a grounded spawn from
            // here on.
            this.method_5841().method_12778(START_GROUNDED, false);
            // Example: getLandingTicks 10 with warmup 0 gives 10. getLandingTicks 0 with warmup 3
            // gives 1 + 3 = 4. Negative hook values are clamped.
            this.method_5841().method_12778(LANDING_TICKS_REMAINING, Math.max(1, this.getLandingTicks()) + Math.max(0, this.getRespawnLandingWarmupTicks()));
            this.method_5648(this.getRespawnLandingWarmupTicks() > 0);
            this.method_5875(false);
            // Pitch is reset to 0 while yaw is kept.
            this.method_5808(this.homeX, this.homeY, this.homeZ, this.method_36454(), 0.0F);
            this.method_18799(class_243.field_1353);
            this.field_6037 = true;
        }
    }

    /**
     * Players for whom method_7325 is true never count. Players for whom method_7337 is true count
     * only when the config flag spookCreativePlayers is set.
     */
    private boolean shouldSpookFrom(class_1657 player) {
        if (player.method_7325()) {
            return false;
        }

        if (IxbeNiaPigeons.CONFIG.spookCreativePlayers) {
            return true;
        }

        return !player.method_7337();
    }

    /**
     * Compares squared distances, so no square roots are needed. The limit starts at range² (range
     * 8 gives 64) and shrinks to each accepted distance, so the result is the closest eligible
     * player. Because the test uses <=, a player exactly at the edge counts, and on a tie the
     * later player in list order wins. Returns null when no player qualifies.
     */
    private class_1657 findNearestScaringPlayer() {
        double range = this.getSpookRange();
        double maxDistance = range * range;
        class_1657 nearestPlayer = null;

        for (class_1657 player : this.method_37908().method_18456()) {
            if (!this.shouldSpookFrom(player)) {
                continue;
            }

            double distance = this.method_5858(player);
            if (distance <= maxDistance) {
                maxDistance = distance;
                nearestPlayer = player;
            }
        }

        return nearestPlayer;
    }

    private void spook(class_1657 player) {
        // Points from the player to the pigeon. If the two are under 0.01 blocks apart (squared
        // length below 1e-4), a random horizontal direction is used, with each axis in [-0.5,
        // 0.5).
        class_243 away = this.method_19538().method_1020(player.method_19538());
        if (away.method_1027() < 1.0E-4D) {
            away = new class_243(this.field_5974.method_43058() - 0.5D, 0.0D, this.field_5974.method_43058() - 0.5D);
        }

        class_243 normalized = away.method_1029();
        this.fleeX = normalized.field_1352;
        this.fleeZ = normalized.field_1350;
        if (this.shouldFaceFleeDirection()) {
            this.faceVelocity(this.fleeX, this.fleeZ);
        }
        this.method_5841().method_12778(SPOOKED, true);
        this.method_5841().method_12778(HIDDEN_WAITING, false);
        this.spookedTicks = 0;
        // Volume 0.8, pitch between 0.9 and 1.15.
        this.method_5783(class_3417.field_14610, 0.8F, 0.9F + this.field_5974.method_43057() * 0.25F);
    }

    protected void faceVelocity(double x, double z) {
        // Skips near-zero input so the pigeon keeps its current facing instead of snapping to the
        // yaw that atan2(0, 0) would produce.
        if (Math.abs(x) < 1.0E-5D && Math.abs(z) < 1.0E-5D) {
            return;
        }

        // Converts the direction to a yaw and subtracts 90. Example: x=0, z=1 gives 90 - 90 = 0,
        // and x=1, z=0 gives -90. The same value is written into every rotation field below.
        float yaw = (float) (Math.toDegrees(Math.atan2(z, x)) - 90.0D);
        this.method_36456(yaw);
        this.field_6283 = yaw;
        this.field_6241 = yaw;
        this.field_5982 = yaw;
        this.field_6220 = yaw;
        this.field_6259 = yaw;
    }

    public boolean isSpooked() {
        return this.method_5841().method_12789(SPOOKED);
    }

    public boolean isHiddenWaiting() {
        return this.method_5841().method_12789(HIDDEN_WAITING);
    }

    public boolean isLandingAfterRespawn() {
        return this.method_5841().method_12789(LANDING_TICKS_REMAINING) > 0;
    }

    public void startGrounded() {
        this.method_5841().method_12778(START_GROUNDED, true);
    }

    public boolean startsGrounded() {
        return this.method_5841().method_12789(START_GROUNDED);
    }

    protected abstract double getSpookRange();

    protected abstract int getRemoveDelayTicks();

    protected abstract int getLandingTicks();

    protected int getRespawnLandingWarmupTicks() {
        return 0;
    }

    protected int getAnimationTransitionTicks() {
        return 4;
    }

    protected abstract double getFleeSpeed();

    protected double getFlyUpwardVelocity() {
        return IxbeNiaPigeons.CONFIG.flyUpwardVelocity;
    }

    protected abstract RawAnimation getIdleAnimation();

    protected abstract RawAnimation getFlyAnimation();

    protected abstract RawAnimation getLandAnimation();

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checks the states in priority order: hidden, then spooked, then landing, then idle. The
        // transition length is read once, when the controller is registered.
        controllers.add(new AnimationController<>(this, "main_controller", this.getAnimationTransitionTicks(), state -> {
            if (this.isHiddenWaiting()) {
                return state.setAndContinue(this.getIdleAnimation());
            }

            if (this.isSpooked()) {
                return state.setAndContinue(this.getFlyAnimation());
            }

            // Land after a respawn, or during the first landing ticks unless spawned grounded.
            if (this.isLandingAfterRespawn() || (!this.startsGrounded() && this.field_6012 < this.getLandingTicks())) {
                // The field_6012 branch plays the land animation during a freshly spawned pigeon's
                // first getLandingTicks ticks, unless it was marked grounded.
                return state.setAndContinue(this.getLandAnimation());
            }

            return state.setAndContinue(this.getIdleAnimation());
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // These two damage sources call method_31472 and report the hit as applied, even when the
        // invulnerable config flag is set. All other damage goes to super unless that flag is on.
        if (source.method_49708(class_8111.field_44869) || source.method_49708(class_8111.field_42347)) {
            this.method_31472();
            return true;
        }
        return !IxbeNiaPigeons.CONFIG.invulnerable && super.method_5643(source, amount);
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
    public boolean method_30949(class_1297 target) {
        return false;
    }

    @Override
    protected void method_6087(class_1297 target) {
        // Pigeons don't push other entities.
    }

    @Override
    public void method_5749(class_2487 nbt) {
        // Restoring hasHome keeps the saved home point, so ensureHomeSet does not replace it with
        // the position at load time.
        super.method_5749(nbt);
        this.method_5841().method_12778(SPOOKED, nbt.method_10577("Spooked"));
        this.method_5841().method_12778(START_GROUNDED, nbt.method_10577("StartGrounded"));
        this.method_5841().method_12778(HIDDEN_WAITING, nbt.method_10577("HiddenWaiting"));
        this.spookedTicks = nbt.method_10550("SpookedTicks");
        this.respawnTicks = nbt.method_10550("RespawnTicks");
        this.method_5841().method_12778(LANDING_TICKS_REMAINING, nbt.method_10550("LandingTicksRemaining"));
        this.fleeX = nbt.method_10574("FleeX");
        this.fleeZ = nbt.method_10574("FleeZ");
        this.homeX = nbt.method_10574("HomeX");
        this.homeY = nbt.method_10574("HomeY");
        this.homeZ = nbt.method_10574("HomeZ");
        this.hasHome = nbt.method_10577("HasHome");
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Spooked", this.isSpooked());
        nbt.method_10556("StartGrounded", this.startsGrounded());
        nbt.method_10556("HiddenWaiting", this.isHiddenWaiting());
        nbt.method_10569("SpookedTicks", this.spookedTicks);
        nbt.method_10569("RespawnTicks", this.respawnTicks);
        nbt.method_10569("LandingTicksRemaining", this.method_5841().method_12789(LANDING_TICKS_REMAINING));
        nbt.method_10549("FleeX", this.fleeX);
        nbt.method_10549("FleeZ", this.fleeZ);
        nbt.method_10549("HomeX", this.homeX);
        nbt.method_10549("HomeY", this.homeY);
        nbt.method_10549("HomeZ", this.homeZ);
        nbt.method_10556("HasHome", this.hasHome);
    }
}
