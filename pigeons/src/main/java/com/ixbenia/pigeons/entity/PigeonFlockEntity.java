/*
 * A ground flock on ScareablePigeonEntity that turns off the physical flee and flee-facing hooks,
 * registers no AI goals and uses flock-specific timings and animation clips. Spook range, landing
 * time and flee speed come from IxbeNiaPigeons.CONFIG.
 */
package com.ixbenia.pigeons.entity;

import com.ixbenia.pigeons.IxbeNiaPigeons;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1937;

import software.bernie.geckolib.animation.RawAnimation;

public class PigeonFlockEntity extends ScareablePigeonEntity {
    public PigeonFlockEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    protected double getSpookRange() {
        return IxbeNiaPigeons.CONFIG.groundFlockSpookRange;
    }

    @Override
    protected int getRemoveDelayTicks() {
        // The config value is capped at 92 ticks, so 120 gives 92 while 60 stays 60; no lower
        // bound is applied here.
        return Math.min(IxbeNiaPigeons.CONFIG.groundFlockRemoveDelayTicks, 92);
    }

    @Override
    protected int getLandingTicks() {
        return IxbeNiaPigeons.CONFIG.groundFlockLandingTicks;
    }

    @Override
    protected int getRespawnLandingWarmupTicks() {
        return 4;
    }

    @Override
    protected int getAnimationTransitionTicks() {
        // Fixed at 14 ticks; PigeonEntity keeps the parent's transition length.
        return 14;
    }

    @Override
    protected double getFleeSpeed() {
        return IxbeNiaPigeons.CONFIG.groundFlockFleeSpeed;
    }

    @Override
    protected boolean shouldPhysicallyFlee() {
        return false;
    }

    @Override
    protected boolean shouldFaceFleeDirection() {
        return false;
    }

    @Override
    protected RawAnimation getIdleAnimation() {
        return FLOCK_IDLE;
    }

    @Override
    protected RawAnimation getFlyAnimation() {
        return FLOCK_FLY;
    }

    @Override
    protected RawAnimation getLandAnimation() {
        return FLOCK_LAND;
    }

    @Override
    protected void method_5959() {
        // The ground flock registers no AI goals
    }
}
