/*
 * Chooses GeckoLib resources for each PigeonEntity from its getVariant value, so a pigeon's model
 * and texture follow its variant.
 */
package com.ixbenia.pigeons.client;

import com.ixbenia.pigeons.IxbeNiaPigeons;
import com.ixbenia.pigeons.entity.PigeonEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class SinglePigeonModel extends GeoModel<PigeonEntity> {
    @Override
    public class_2960 getModelResource(PigeonEntity animatable) {
        // The variant number goes into the path, so variant 2 loads geo/pigeon_2.geo.json and
        // textures/entity/pigeon_2.png; getVariant clamps to 1..3, so only three such pairs are
        // requested.
        return IxbeNiaPigeons.id("geo/pigeon_" + animatable.getVariant() + ".geo.json");
    }

    @Override
    public class_2960 getTextureResource(PigeonEntity animatable) {
        return IxbeNiaPigeons.id("textures/entity/pigeon_" + animatable.getVariant() + ".png");
    }

    @Override
    public class_2960 getAnimationResource(PigeonEntity animatable) {
        // All variants share one animation file.
        return IxbeNiaPigeons.id("animations/pigeon.animation.json");
    }
}
