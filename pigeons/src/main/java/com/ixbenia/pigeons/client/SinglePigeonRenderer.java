/*
 * Renders the single PigeonEntity through SinglePigeonModel with field_4673 at 0.18f, unlike the
 * two flock renderers, which set it to 0.
 */
package com.ixbenia.pigeons.client;

import com.ixbenia.pigeons.entity.PigeonEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SinglePigeonRenderer extends GeoEntityRenderer<PigeonEntity> {
    public SinglePigeonRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new SinglePigeonModel());
        this.field_4673 = 0.18f;
    }
}
