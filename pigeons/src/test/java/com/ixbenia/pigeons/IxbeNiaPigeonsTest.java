/*
 * Checks both entrypoints end to end. The first test lets the main entrypoint write the default
 * config file and checks that each registered type creates an entity with 5.0 health. It then
 * rewrites the file with a smaller spook range and shows that a rerun picks it up. The second test
 * runs both entrypoints and, for each type, builds the renderer the client registered. It checks
 * that the model, texture and animation files exist on the classpath, and that every animation
 * stage the controller picks, in each state, is in the animation file with the same loop setting.
 */
package com.ixbenia.pigeons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixbenia.pigeons.client.IxbeNiaPigeonsClient;
import com.ixbenia.pigeons.entity.PigeonEntity;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_7923;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class IxbeNiaPigeonsTest {
    /**
     * This is the same path IxbeNiaPigeonsConfig.load resolves from MOD_ID; PigeonJobsTest deletes
     * it through this field too.
     */
    static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("ixbenia_pigeons.json");

    @Test
    void mainEntrypointRegistersTypesWithAttributesAndLoadsTheConfigFile() throws IOException {
        // Without the delete, a file left by an earlier run would be read instead and no defaults
        // would be written.
        Files.deleteIfExists(CONFIG_FILE);
        new IxbeNiaPigeons().onInitialize();
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new IxbeNiaPigeonsConfig()), Files.readString(CONFIG_FILE));

        class_1937 world = new class_1937(false);
        for (String path : List.of("pigeon", "pigeon_ground_flock", "pigeon_flying_flock")) {
            class_1299<?> type = class_7923.field_41177.method_10223(IxbeNiaPigeons.id(path));
            // The cast also requires each type to create a class_1309, and all three must start at
            // 5.0 health.
            assertEquals(5.0F, ((class_1309) type.method_5883(world)).method_6032(), path);
        }

        // A player 4 blocks away spooks a pigeon at the default range of 6, but not at the configured 2.5.
        Files.writeString(CONFIG_FILE, "{\"singlePigeonSpookRange\": 2.5}");
        // Only CONFIG is reloaded here; the types stay the ones created on first class load.
        new IxbeNiaPigeons().onInitialize();
        PigeonEntity pigeon = IxbeNiaPigeons.PIGEON.method_5883(world);
        class_1657 player = new class_1657(world);
        player.method_5808(4.0, 0.0, 0.0, 0.0F, 0.0F);
        world.method_18456().add(player);
        // 40 ticks goes past tick 30, the tick on which PigeonJobsTest sees a pigeon in range
        // spook.
        for (int i = 0; i < 40; i++) {
            pigeon.method_5773();
        }
        assertFalse(pigeon.isSpooked());
        Files.delete(CONFIG_FILE);
    }

    @Test
    void clientEntrypointRegistersRenderersWhoseModelsNameTheModsResources() throws IOException {
        new IxbeNiaPigeons().onInitialize();
        new IxbeNiaPigeonsClient().onInitializeClient();
        class_1937 world = new class_1937(false);
        for (int variant = 1; variant <= 3; variant++) {
            PigeonEntity pigeon = IxbeNiaPigeons.PIGEON.method_5883(world);
            class_2487 nbt = new class_2487();
            nbt.method_10569("Variant", variant);
            pigeon.method_5749(nbt);
            // The expected path shows the Variant value, 1 to 3, picking the model file.
            assertEquals("ixbenia_pigeons:geo/pigeon_" + variant + ".geo.json", checkModel(IxbeNiaPigeons.PIGEON, pigeon).toString());
        }
        checkModel(IxbeNiaPigeons.PIGEON_GROUND_FLOCK, IxbeNiaPigeons.PIGEON_GROUND_FLOCK.method_5883(world));
        checkModel(IxbeNiaPigeons.PIGEON_FLYING_FLOCK, IxbeNiaPigeons.PIGEON_FLYING_FLOCK.method_5883(world));
    }

    private static <T extends class_1297 & GeoEntity> class_2960 checkModel(class_1299<T> type, T entity) throws IOException {
        // This fails with a NullPointerException if no factory was registered for the type, since
        // get then returns null. It fails with a ClassCastException if the renderer is not a
        // GeoEntityRenderer.
        GeoModel<T> model = ((GeoEntityRenderer<T>) EntityRendererRegistry.get(type).create(new class_5617.class_5618())).getGeoModel();
        class_2960 geo = model.getModelResource(entity);
        // Only presence is checked here, because resource returns null for a missing file.
        for (class_2960 id : List.of(geo, model.getTextureResource(entity))) {
            try (InputStream in = resource(id)) {
                assertNotNull(in, id.toString());
            }
        }

        JsonObject animations;
        try (InputStream in = resource(model.getAnimationResource(entity))) {
            animations = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("animations");
        }
        // In each state (no flag: fresh, spooked, hidden), the animation that its controller picks is in the file.
        for (String state : List.of("None", "Spooked", "HiddenWaiting")) {
            // Each state is built on a new entity from the original's saved data, so a flag set
            // for one state never carries into the next.
            T copy = type.method_5883(entity.method_37908());
            class_2487 nbt = new class_2487();
            entity.method_5652(nbt);
            nbt.method_10556(state, true);
            copy.method_5749(nbt);
            AnimationController<?> controller = copy.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("main_controller");
            // process runs the controller once so that it picks an animation for the copy's state
            // before that animation is read.
            controller.process();
            for (RawAnimation.Stage stage : controller.getCurrentRawAnimation().getAnimationStages()) {
                assertTrue(animations.has(stage.animationName()), stage.animationName());
                assertEquals(stage.loop(), animations.getAsJsonObject(stage.animationName()).get("loop").getAsBoolean());
            }
        }
        return geo;
    }

    private static InputStream resource(class_2960 id) {
        // Maps an id to its classpath file, for example ixbenia_pigeons:geo/pigeon_1.geo.json to
        // assets/ixbenia_pigeons/geo/pigeon_1.geo.json. getResourceAsStream gives null when the
        // file is absent.
        return IxbeNiaPigeons.class.getClassLoader().getResourceAsStream("assets/" + id.method_12836() + "/" + id.method_12832());
    }
}
