/*
 * A single pigeon built on ScareablePigeonEntity's shared behaviour, adding a tracked variant from
 * 1 to 3 that the renderer uses to pick its model and texture. Most tuning values come from
 * IxbeNiaPigeons.CONFIG; the landing warmup and upward fly velocity are fixed here. The variant is
 * randomized in method_5943 and saved under the Variant NBT key.
 */
package com.ixbenia.pigeons.entity;

import com.ixbenia.pigeons.IxbeNiaPigeons;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import software.bernie.geckolib.animation.RawAnimation;

public class PigeonEntity extends ScareablePigeonEntity {
    /**
     * Variant number, registered with a default of 1 in method_5693 and expected in the range
     * 1..3.
     */
    private static final class_2940<Integer> VARIANT = class_2945.method_12791(PigeonEntity.class, class_2943.field_13327);

    public PigeonEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        // The variant is chosen before the parent's method_5943 runs, so each pigeon set up on
        // this path gets a random variant.
        this.randomizeVariant();
        return super.method_5943(world, difficulty, spawnReason, entityData);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(VARIANT, 1);
    }

    public void randomizeVariant() {
        // Adds 1 to the result of method_43048(3); getVariant clamps whatever is stored.
        this.method_5841().method_12778(VARIANT, 1 + this.field_5974.method_43048(3));
    }

    public int getVariant() {
        // Clamps on read, so a stored 5 reads as 3 and 0 reads as 1; the model paths therefore
        // always name an existing variant.
        return Math.max(1, Math.min(3, this.method_5841().method_12789(VARIANT)));
    }

    @Override
    protected double getSpookRange() {
        return IxbeNiaPigeons.CONFIG.singlePigeonSpookRange;
    }

    @Override
    protected int getRemoveDelayTicks() {
        return IxbeNiaPigeons.CONFIG.singlePigeonRemoveDelayTicks;
    }

    @Override
    protected int getLandingTicks() {
        return IxbeNiaPigeons.CONFIG.singlePigeonLandingTicks;
    }

    @Override
    protected int getRespawnLandingWarmupTicks() {
        return 4;
    }

    @Override
    protected double getFleeSpeed() {
        return IxbeNiaPigeons.CONFIG.singlePigeonFleeSpeed;
    }

    @Override
    protected double getFlyUpwardVelocity() {
        return 0.12;
    }

    @Override
    protected RawAnimation getIdleAnimation() {
        return SINGLE_IDLE;
    }

    @Override
    protected RawAnimation getFlyAnimation() {
        return SINGLE_FLY;
    }

    @Override
    protected RawAnimation getLandAnimation() {
        return SINGLE_LAND;
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        int savedVariant = nbt.method_10550("Variant");

        // A missing or out-of-range saved value falls back to variant 1 instead of keeping the
        // randomized one.
        if (savedVariant < 1 || savedVariant > 3) {
            savedVariant = 1;
        }

        this.method_5841().method_12778(VARIANT, savedVariant);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The clamped value is saved, so a save always holds 1..3.
        nbt.method_10569("Variant", this.getVariant());
    }
}
