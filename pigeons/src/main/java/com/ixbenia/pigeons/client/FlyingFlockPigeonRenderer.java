/*
 * Draws FlyingPigeonFlockEntity through GeckoLib with a new FlyingFlockPigeonModel, and sets the
 * inherited field_4673 to 0.0f where the single pigeon renderer uses 0.18f.
 */
package com.ixbenia.pigeons.client;

import com.ixbenia.pigeons.entity.FlyingPigeonFlockEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FlyingFlockPigeonRenderer extends GeoEntityRenderer<FlyingPigeonFlockEntity> {
    public FlyingFlockPigeonRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new FlyingFlockPigeonModel());
        this.field_4673 = 0.0f;
    }
}
