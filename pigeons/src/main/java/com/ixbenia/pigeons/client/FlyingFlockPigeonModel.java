/*
 * Supplies GeckoLib with the geometry, texture and animation locations for
 * FlyingPigeonFlockEntity, each a fixed path passed to IxbeNiaPigeons.id, so every flying flock
 * looks the same.
 */
package com.ixbenia.pigeons.client;

import com.ixbenia.pigeons.IxbeNiaPigeons;
import com.ixbenia.pigeons.entity.FlyingPigeonFlockEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class FlyingFlockPigeonModel extends GeoModel<FlyingPigeonFlockEntity> {
    @Override
    public class_2960 getModelResource(FlyingPigeonFlockEntity animatable) {
        return IxbeNiaPigeons.id("geo/flying_pigeon_flock.geo.json");
    }

    @Override
    public class_2960 getTextureResource(FlyingPigeonFlockEntity animatable) {
        // This texture path is the same one GroundFlockPigeonModel returns, so both flock kinds
        // share one skin while their geometry and animations differ.
        return IxbeNiaPigeons.id("textures/entity/pigeon_flock.png");
    }

    @Override
    public class_2960 getAnimationResource(FlyingPigeonFlockEntity animatable) {
        return IxbeNiaPigeons.id("animations/flying_pigeon_flock.animation.json");
    }
}
