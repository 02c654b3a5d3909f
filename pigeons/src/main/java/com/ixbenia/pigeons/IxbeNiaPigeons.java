/*
 * Creates the mod's three entity types, a single pigeon, a ground flock and a flying flock, and
 * puts them into class_7923.field_41177 from static field initializers. Registration therefore
 * runs once, when the class is first loaded. onInitialize then swaps in the config read from disk
 * and gives each type its default attributes, with a separate set for the flying flock. Running
 * onInitialize again, as the tests do, rereads the config but adds no types.
 */
package com.ixbenia.pigeons;

import com.ixbenia.pigeons.entity.FlyingPigeonFlockEntity;
import com.ixbenia.pigeons.entity.PigeonEntity;
import com.ixbenia.pigeons.entity.PigeonFlockEntity;
import com.ixbenia.pigeons.entity.ScareablePigeonEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class IxbeNiaPigeons implements ModInitializer {
    public static final String MOD_ID = "ixbenia_pigeons";

    /**
     * Holds the built-in defaults until onInitialize replaces it; tests change its fields
     * directly.
     */
    public static IxbeNiaPigeonsConfig CONFIG = new IxbeNiaPigeonsConfig();

    public static final class_1299<PigeonEntity> PIGEON = register("pigeon",
            class_1299.class_1300.method_5903(PigeonEntity::new, class_1311.field_6294).method_17687(0.5f, 0.6f));
    public static final class_1299<PigeonFlockEntity> PIGEON_GROUND_FLOCK = register("pigeon_ground_flock",
            class_1299.class_1300.method_5903(PigeonFlockEntity::new, class_1311.field_6294).method_17687(2.0f, 0.6f));
    public static final class_1299<FlyingPigeonFlockEntity> PIGEON_FLYING_FLOCK = register("pigeon_flying_flock",
            class_1299.class_1300.method_5903(FlyingPigeonFlockEntity::new, class_1311.field_6294).method_17687(3.0f, 1.0f));

    /**
     * For example id("pigeon") gives ixbenia_pigeons:pigeon.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * One path names both the registry id and the built type. The registered object itself is
     * returned, so the static field and the registry hold the same instance.
     */
    private static <T extends class_1297> class_1299<T> register(String path, class_1299.class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, id(path), builder.method_5905(path));
    }

    @Override
    public void onInitialize() {
        CONFIG = IxbeNiaPigeonsConfig.load();
        FabricDefaultAttributeRegistry.register(PIGEON, ScareablePigeonEntity.createPigeonAttributes());
        FabricDefaultAttributeRegistry.register(PIGEON_GROUND_FLOCK, ScareablePigeonEntity.createPigeonAttributes());
        FabricDefaultAttributeRegistry.register(PIGEON_FLYING_FLOCK, FlyingPigeonFlockEntity.createAttributes());
    }
}
