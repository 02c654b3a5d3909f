/*
 * Holds the mod's tunable values, with their defaults as field initializers. load reads
 * ixbenia_pigeons.json from the loader's config directory with Gson; if the file is absent, it
 * writes the defaults there, pretty-printed, and returns them. Gson fills an instance made by the
 * no-argument constructor, so keys missing from the file keep their default values.
 */
package com.ixbenia.pigeons;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

public class IxbeNiaPigeonsConfig {
    /**
     * The main test compares the written file with output from these same settings, so changing
     * them changes what that test expects.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public double singlePigeonSpookRange = 6.0;
    public double singlePigeonFleeSpeed = 0.35;
    public double groundFlockSpookRange = 8.0;
    public double groundFlockFleeSpeed = 0.3;
    public double flyUpwardVelocity = 0.15;
    public double flyingFlockAngularSpeed = 0.01;
    public double flyingFlockOrbitRadius = 8.0;
    public double flyingFlockHeightOffset = 12.0;
    public double flyingFlockVerticalBob = 1.0;
    public int singlePigeonRemoveDelayTicks = 40;
    public int singlePigeonLandingTicks = 20;
    public int groundFlockRemoveDelayTicks = 60;
    public int groundFlockLandingTicks = 30;
    public int respawnAfterScareTicks = 200;
    public boolean spookCreativePlayers = false;
    public boolean invulnerable = true;
    public boolean removeFlyingFlockOnInteract = false;

    public static IxbeNiaPigeonsConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(IxbeNiaPigeons.MOD_ID + ".json");
        try {
            // An existing file is only read and never rewritten, so keys absent from it are not
            // added.
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    return GSON.fromJson(reader, IxbeNiaPigeonsConfig.class);
                }
            }

            IxbeNiaPigeonsConfig config = new IxbeNiaPigeonsConfig();
            // The config folder is created first because writeString fails when the parent
            // directory is missing.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(config));
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
