/*
 * Runs the pigeon mod without the game. It reads the entrypoints object of fabric.mod.json from
 * the classpath and runs every main initializer and then every client initializer. Only after that
 * does it look entity types up in the registry, so registration must already have happened. It
 * summons three entities and prints their model files through the registered renderers. It then
 * drives a fixed tick loop in which a player stands near two of the entities from tick 50 to tick
 * 150, printing state and animation changes and periodic positions.
 */
package com.ixbenia.pigeons.example;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixbenia.pigeons.IxbeNiaPigeons;
import com.ixbenia.pigeons.entity.PigeonEntity;
import com.ixbenia.pigeons.entity.ScareablePigeonEntity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1266;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3730;
import net.minecraft.class_5617;
import net.minecraft.class_7923;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Does the part of the game and Fabric Loader on this machine: loads the mod's entrypoints, summons one entity of each
 * type, and ticks them while a player walks up to the pigeon and the ground flock, then away again.
 */
public class PigeonsExample {
    public static void main(String[] args) throws Exception {
        JsonObject entrypoints;
        // If fabric.mod.json is not on the classpath, getResourceAsStream gives null and building
        // the reader throws NullPointerException.
        try (InputStream in = PigeonsExample.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Gson returns null for an absent member, so a file without a main or client array fails
        // here; each listed class needs an accessible no-argument constructor.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }

        class_1937 world = new class_1937(false);
        List<class_1297> entities = new ArrayList<>();
        Map<class_1297, String> names = new HashMap<>();
        // Index i pairs positions[i] with ids[i], so both arrays must keep the same length and
        // order; the ground flock sits 4 blocks along x from the pigeon and the flying flock 40
        // blocks along z.
        double[][] positions = {{0, 64, 0}, {4, 64, 0}, {0, 64, 40}};
        String[] ids = {"pigeon", "pigeon_ground_flock", "pigeon_flying_flock"};
        for (int i = 0; i < ids.length; i++) {
            class_1299<?> type = class_7923.field_41177.method_10223(IxbeNiaPigeons.id(ids[i]));
            class_1297 entity = summon(type, world, positions[i]);
            entities.add(entity);
            names.put(entity, ids[i]);
            String variant = entity instanceof PigeonEntity pigeon ? " variant " + pigeon.getVariant() : "";
            System.out.println("summoned " + IxbeNiaPigeons.id(ids[i]) + variant + " at " + position(entity) + ", model files: " + modelFiles(type, entity));
        }

        class_1657 player = new class_1657(world);
        // At (100, 64, 100) the player is about 141 blocks from the pigeon at the origin.
        player.method_5808(100, 64, 100, 0.0F, 0.0F);
        world.method_18456().add(player);
        System.out.println("a survival player stands far away at " + position(player));

        int leaveTick = 150;
        // The loop outlasts the player's departure by the configured respawn delay plus 100 ticks;
        // with a delay of 200, endTick is 150 + 200 + 100 = 450.
        int endTick = leaveTick + IxbeNiaPigeons.CONFIG.respawnAfterScareTicks + 100;
        Map<class_1297, String> states = new HashMap<>();
        Map<class_1297, Object> animations = new HashMap<>();
        for (int tick = 1; tick <= endTick; tick++) {
            if (tick == 50) {
                // (2, 64, 0) is 2 blocks from both the pigeon and the ground flock but about 40.05
                // blocks from the flying flock.
                player.method_5808(2, 64, 0, 0.0F, 0.0F);
                System.out.println("tick " + tick + ": the player walks up to the pigeon and the ground flock, at " + position(player));
            } else if (tick == leaveTick) {
                player.method_5808(100, 64, 100, 0.0F, 0.0F);
                System.out.println("tick " + tick + ": the player walks away, to " + position(player));
            }

            for (class_1297 entity : entities) {
                entity.method_5773();
                if (entity instanceof ScareablePigeonEntity pigeon) {
                    // The checks run in a fixed priority, so an entity that is both hidden and
                    // spooked reports hidden.
                    String state = pigeon.isHiddenWaiting() ? "hidden" : pigeon.isSpooked() ? "spooked"
                            : pigeon.isLandingAfterRespawn() ? (pigeon.method_5767() ? "landing (invisible warm-up)" : "landing") : "idle";
                    // put returns the previous state, which is null on the first tick, so each
                    // scareable entity prints once at tick 1 and afterwards only on a change.
                    if (!state.equals(states.put(entity, state))) {
                        System.out.println("tick " + tick + ": " + names.get(entity) + " is " + state + " at " + position(entity));
                    } else if (pigeon.isSpooked() && tick % 10 == 0) {
                        System.out.println("tick " + tick + ": " + names.get(entity) + " is still spooked, now at " + position(entity));
                    }
                } else if (tick % 50 == 0) {
                    System.out.println("tick " + tick + ": " + names.get(entity) + " circles at " + position(entity) + ", facing yaw " + Math.round(entity.method_36454()));
                }

                // A missing main_controller gives null here, and process below then throws.
                AnimationController<?> controller = ((GeoEntity) entity).getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("main_controller");
                controller.process();
                // The != compares references, so only a different RawAnimation object counts as a
                // change; the null from the first put makes the starting animation print.
                if (animations.put(entity, controller.getCurrentRawAnimation()) != controller.getCurrentRawAnimation()) {
                    System.out.println("tick " + tick + ": " + names.get(entity) + " plays " + controller.getCurrentRawAnimation().getAnimationStages().get(0).animationName()
                            + " (" + controller.getTransitionLength() + "-tick transition)");
                }
            }
        }
    }

    // What the game does for a summon: create the entity, initialize it, then place it.
    private static class_1297 summon(class_1299<?> type, class_1937 world, double[] at) {
        // The cast requires every summoned type to build a class_1308; null is passed as the
        // previous spawn data.
        class_1297 entity = type.method_5883(world);
        ((class_1308) entity).method_5943(world, new class_1266(), class_3730.field_16462, null);
        entity.method_5808(at[0], at[1], at[2], 0.0F, 0.0F);
        return entity;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String modelFiles(class_1299 type, class_1297 entity) {
        // The client initializers must have run so a renderer factory exists for the type; a
        // renderer that is not a GeoEntityRenderer throws ClassCastException.
        GeoModel model = ((GeoEntityRenderer) EntityRendererRegistry.get(type).create(new class_5617.class_5618())).getGeoModel();
        return model.getModelResource((GeoEntity) entity) + ", " + model.getTextureResource((GeoEntity) entity) + ", " + model.getAnimationResource((GeoEntity) entity);
    }

    private static String position(class_1297 entity) {
        // String.format uses the default locale, so the origin prints as (0.00, 64.00, 0.00) in
        // some locales but with decimal commas in others.
        return String.format("(%.2f, %.2f, %.2f)", entity.method_23317(), entity.method_23318(), entity.method_23321());
    }
}
