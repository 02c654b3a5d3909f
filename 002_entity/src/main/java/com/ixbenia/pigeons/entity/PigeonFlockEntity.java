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
    protected void method_5959() {
        // Flocks register no AI goals.
    }

    @Override
    protected double getSpookRange() {
        return IxbeNiaPigeons.CONFIG.groundFlockSpookRange;
    }

    @Override
    protected int getRemoveDelayTicks() {
        return Math.min(IxbeNiaPigeons.CONFIG.groundFlockRemoveDelayTicks, IxbeNiaPigeons.CONFIG.singlePigeonRemoveDelayTicks);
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
        return 4;
    }

    @Override
    protected double getFleeSpeed() {
        return IxbeNiaPigeons.CONFIG.singlePigeonFleeSpeed;
    }

    @Override
    protected double getFlyUpwardVelocity() {
        return 0.12D;
    }

    @Override
    protected boolean shouldPhysicallyFlee() {
        return true;
    }

    @Override
    protected boolean shouldFaceFleeDirection() {
        return true;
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
}
