/*
 * Renders PigeonFlockEntity with GeckoLib through GroundFlockPigeonModel, with field_4673 zeroed
 * just as in the flying flock renderer.
 */
package com.ixbenia.pigeons.client;

import com.ixbenia.pigeons.entity.PigeonFlockEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GroundFlockPigeonRenderer extends GeoEntityRenderer<PigeonFlockEntity> {
    public GroundFlockPigeonRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new GroundFlockPigeonModel());
        this.field_4673 = 0.0f;
    }
}
