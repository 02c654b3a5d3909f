/*
 * Maps every PigeonFlockEntity to fixed GeckoLib geometry, texture and animation paths built by
 * IxbeNiaPigeons.id; the instance passed in is never read, so all ground flocks share one look.
 */
package com.ixbenia.pigeons.client;

import com.ixbenia.pigeons.IxbeNiaPigeons;
import com.ixbenia.pigeons.entity.PigeonFlockEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class GroundFlockPigeonModel extends GeoModel<PigeonFlockEntity> {
    @Override
    public class_2960 getModelResource(PigeonFlockEntity animatable) {
        return IxbeNiaPigeons.id("geo/pigeon_flock.geo.json");
    }

    @Override
    public class_2960 getTextureResource(PigeonFlockEntity animatable) {
        return IxbeNiaPigeons.id("textures/entity/pigeon_flock.png");
    }

    @Override
    public class_2960 getAnimationResource(PigeonFlockEntity animatable) {
        return IxbeNiaPigeons.id("animations/pigeon_flock.animation.json");
    }
}
