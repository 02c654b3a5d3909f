/*
 * Drives the three entity kinds through their behaviour by calling their tick method by hand in a
 * class_1937 world whose player list the tests fill. Before each test the config file is deleted
 * and onInitialize writes and loads defaults, so CONFIG fields one test changes do not reach the
 * next. summon places an entity, player adds one to the world's list, tick advances an entity,
 * animation reads the name its controller picks, and reload saves and restores an entity to show
 * its state survives.
 */
package com.ixbenia.pigeons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import com.ixbenia.pigeons.entity.FlyingPigeonFlockEntity;
import com.ixbenia.pigeons.entity.PigeonEntity;
import com.ixbenia.pigeons.entity.PigeonFlockEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_8111;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;

class PigeonJobsTest {
    /**
     * JUnit makes a new test instance per method by default, so each test gets an empty world.
     */
    private final class_1937 world = new class_1937(false);

    @BeforeEach
    void initializeWithDefaults() throws IOException {
        // onInitialize assigns a new object to CONFIG, and that is what undoes the previous test's
        // changes.
        Files.deleteIfExists(IxbeNiaPigeonsTest.CONFIG_FILE);
        new IxbeNiaPigeons().onInitialize();
    }

    private <T extends class_1297> T summon(class_1937 world, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world);
        // Tests later expect entities to come back to this spot, or to circle it.
        entity.method_5808(x, y, z, 0.0F, 0.0F);
        return entity;
    }

    private class_1657 player(class_1937 world, double x, double y, double z) {
        class_1657 player = new class_1657(world);
        player.method_5808(x, y, z, 0.0F, 0.0F);
        // The constructor alone does not add the player to the world's list.
        world.method_18456().add(player);
        return player;
    }

    private static void tick(class_1297 entity, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Nothing else advances time, so the tick counts in the tests are exact.
            entity.method_5773();
        }
    }

    private static String animation(GeoEntity entity) {
        AnimationController<?> controller = entity.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("main_controller");
        controller.process();
        // Only the first stage's name is returned, and process has to run first so that the pick
        // reflects the current state.
        return controller.getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    // As the game saves an entity and loads it again: its position, then its custom data.
    private static <T extends class_1297> T reload(class_1299<T> type, T entity) {
        class_2487 nbt = new class_2487();
        entity.method_5652(nbt);
        T copy = type.method_5883(entity.method_37908());
        copy.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), 0.0F, 0.0F);
        copy.method_5749(nbt);
        return copy;
    }

    @Test
    void aSinglePigeonFleesHidesWaitsForThePlayerToLeaveAndLandsAtHome() {
        PigeonEntity pigeon = this.summon(this.world, IxbeNiaPigeons.PIGEON, 0.0, 64.0, 0.0);
        class_1657 player = this.player(this.world, 3.0, 64.0, 0.0);

        // The player is 3 blocks off, inside the default range of 6; the pigeon spooks on tick 30
        // and not before.
        tick(pigeon, 29);
        assertFalse(pigeon.isSpooked());
        tick(pigeon, 1);
        assertTrue(pigeon.isSpooked());
        assertEquals("animation.pigeon.fly", animation(pigeon));
        tick(pigeon, 5);
        // After 5 flying ticks, the pigeon has moved away from the player at +x toward negative x
        // and risen above 64.5.
        assertTrue(pigeon.method_23317() < -1.0 && pigeon.method_23318() > 64.5);

        // Count: the pigeon spooked on tick 30, and 5 plus 33 more ticks reach tick 68. Hiding
        // comes on tick 69, which is the 40th tick counting the spooking one and matches
        // singlePigeonRemoveDelayTicks.
        tick(pigeon, IxbeNiaPigeons.CONFIG.singlePigeonRemoveDelayTicks - 7);
        assertFalse(pigeon.isHiddenWaiting());
        tick(pigeon, 1);
        assertTrue(pigeon.isHiddenWaiting() && pigeon.method_5767());
        // While hidden, it is put back at its summon spot.
        assertEquals(0.0, pigeon.method_23317());
        assertEquals(64.0, pigeon.method_23318());

        // With the player still 3 blocks off, the pigeon is still hidden respawnAfterScareTicks
        // plus 50 ticks after hiding.
        tick(pigeon, IxbeNiaPigeons.CONFIG.respawnAfterScareTicks + 50);
        assertTrue(pigeon.isHiddenWaiting());

        player.method_5808(100.0, 64.0, 0.0, 0.0F, 0.0F);
        // Once the player is 100 blocks away, landing starts within 10 ticks while method_5767 is
        // still true.
        tick(pigeon, 10);
        assertTrue(pigeon.isLandingAfterRespawn() && pigeon.method_5767());
        assertEquals("animation.pigeon.land", animation(pigeon));
        tick(pigeon, 5);
        assertFalse(pigeon.method_5767());
        // Landing ends after singlePigeonLandingTicks more ticks, with the pigeon back on idle and
        // at its home x.
        tick(pigeon, IxbeNiaPigeons.CONFIG.singlePigeonLandingTicks);
        assertFalse(pigeon.isLandingAfterRespawn());
        assertEquals("animation.pigeon.idle", animation(pigeon));
        assertEquals(0.0, pigeon.method_23317());
    }

    private boolean spooks(Consumer<class_1657> setUp, double distance) {
        // A new world per call keeps players from earlier calls out of the check.
        class_1937 world = new class_1937(false);
        PigeonEntity pigeon = this.summon(world, IxbeNiaPigeons.PIGEON, 0.0, 64.0, 0.0);
        setUp.accept(this.player(world, distance, 64.0, 0.0));
        // 30 ticks is exactly when a pigeon in range spooks, as the first test shows.
        tick(pigeon, 30);
        return pigeon.isSpooked();
    }

    @Test
    void onlyPlayersThatMayScareItAndAreInRangeSpookAPigeon() {
        assertFalse(this.spooks(player -> player.setSpectator(true), 1.0));
        assertFalse(this.spooks(player -> player.setCreative(true), 1.0));
        // Half a block beyond the spook range does not count.
        assertFalse(this.spooks(player -> { }, IxbeNiaPigeons.CONFIG.singlePigeonSpookRange + 0.5));
        IxbeNiaPigeons.CONFIG.spookCreativePlayers = true;
        // This change lasts only for this test, because the next @BeforeEach reloads defaults.
        assertTrue(this.spooks(player -> player.setCreative(true), 1.0));
    }

    @Test
    void aPigeonFleesFromTheNearestPlayerThatMayScareIt() {
        PigeonEntity pigeon = this.summon(this.world, IxbeNiaPigeons.PIGEON, 0.0, 64.0, 0.0);
        // The distances are 3 along +z, 4 along +x, and 1 for the spectator, who is ignored.
        // Fleeing from the nearest allowed player leaves x at 0 and drives z below -0.5.
        this.player(this.world, 0.0, 64.0, 3.0);
        this.player(this.world, 4.0, 64.0, 0.0);
        this.player(this.world, -1.0, 64.0, 0.0).setSpectator(true);
        tick(pigeon, 31);
        assertEquals(0.0, pigeon.method_23317(), 1.0E-9);
        assertTrue(pigeon.method_23321() < -0.5);
    }

    @Test
    void aGroundFlockTakesOffInPlaceAndHidesAfterAtMost92Ticks() {
        // The configured 200 would be longer, yet the flock hides on tick 121. It spooks on tick
        // 30, 90 more ticks reach 120, and tick 121 is the 92nd tick counting the spooking one.
        IxbeNiaPigeons.CONFIG.groundFlockRemoveDelayTicks = 200;
        PigeonFlockEntity flock = this.summon(this.world, IxbeNiaPigeons.PIGEON_GROUND_FLOCK, 5.0, 64.0, 5.0);
        this.player(this.world, 8.0, 64.0, 5.0);
        // The player is 3 blocks off, inside the default ground range of 8.
        tick(flock, 30);
        assertTrue(flock.isSpooked());
        assertEquals("animation.pigeon_flock.fly", animation(flock));
        tick(flock, 90);
        assertEquals(5.0, flock.method_23317());
        assertEquals(64.0, flock.method_23318());
        assertFalse(flock.isHiddenWaiting());
        tick(flock, 1);
        assertTrue(flock.isHiddenWaiting() && flock.method_5767());
    }

    @Test
    void aFlyingFlockCirclesItsHomeFacingTheWayItMoves() {
        FlyingPigeonFlockEntity flock = this.summon(this.world, IxbeNiaPigeons.PIGEON_FLYING_FLOCK, 10.0, 64.0, 10.0);
        double radius = IxbeNiaPigeons.CONFIG.flyingFlockOrbitRadius;
        double height = 64.0 + IxbeNiaPigeons.CONFIG.flyingFlockHeightOffset;
        // The first tick moves the flock from the summon point onto the circle, so the checks
        // start after it.
        tick(flock, 1);
        for (int i = 0; i < 200; i++) {
            double x = flock.method_23317();
            double z = flock.method_23321();
            tick(flock, 1);
            assertEquals(radius, Math.hypot(flock.method_23317() - 10.0, flock.method_23321() - 10.0), 1.0E-9);
            // Height may differ from home y plus the offset by at most the vertical bob, which is
            // 76 plus or minus 1 with defaults.
            assertEquals(height, flock.method_23318(), IxbeNiaPigeons.CONFIG.flyingFlockVerticalBob + 1.0E-9);
            // Yaw is the heading in degrees minus 90. Moving toward +z gives atan2 of 90 and a yaw
            // of 0; moving toward +x gives a yaw of -90.
            double yaw = Math.toDegrees(Math.atan2(flock.method_23321() - z, flock.method_23317() - x)) - 90.0;
            assertEquals(yaw, flock.method_36454(), 1.0E-3);
        }
    }

    private double firstAngle(double angularSpeed) {
        IxbeNiaPigeons.CONFIG.flyingFlockAngularSpeed = angularSpeed;
        FlyingPigeonFlockEntity flock = this.summon(this.world, IxbeNiaPigeons.PIGEON_FLYING_FLOCK, 0.0, 64.0, 0.0);
        tick(flock, 1);
        // With home at the origin, this shows the radius is 1 after one tick.
        assertEquals(1.0, Math.hypot(flock.method_23317(), flock.method_23321()), 1.0E-9);
        return Math.atan2(flock.method_23321(), flock.method_23317());
    }

    @Test
    void aFlyingFlockOrbitsAtLeastOneBlockOutAndClampsItsAngleStep() {
        IxbeNiaPigeons.CONFIG.flyingFlockOrbitRadius = 0.2;
        // With the radius of 0.2 raised to 1, the first angle is the clamped step: speed 1.0 gives
        // 0.02 and speed 0.0 gives 0.001.
        assertEquals(0.02, this.firstAngle(1.0), 1.0E-9);
        assertEquals(0.001, this.firstAngle(0.0), 1.0E-9);
    }

    @Test
    void interactingRemovesAFlyingFlockOnlyWhenConfigured() {
        FlyingPigeonFlockEntity flock = this.summon(this.world, IxbeNiaPigeons.PIGEON_FLYING_FLOCK, 0.0, 64.0, 0.0);
        class_1657 player = this.player(this.world, 1.0, 64.0, 0.0);
        assertEquals(class_1269.field_5811, flock.method_5992(player, class_1268.field_5808));
        assertFalse(flock.method_31481());
        // The same player 1 block off interacts both times; only the config flag changes between
        // the two calls.
        IxbeNiaPigeons.CONFIG.removeFlyingFlockOnInteract = true;
        assertEquals(class_1269.field_5812, flock.method_5992(player, class_1268.field_5808));
        assertTrue(flock.method_31481());
    }

    @Test
    void killAndOutOfWorldDamageRemoveEveryKindOtherDamageOnlyHurtsAVulnerablePigeon() {
        for (class_1299<?> type : new class_1299<?>[] {IxbeNiaPigeons.PIGEON, IxbeNiaPigeons.PIGEON_GROUND_FLOCK, IxbeNiaPigeons.PIGEON_FLYING_FLOCK}) {
            // Each key gets a new entity, since the first hit removes it. Both keys remove all
            // three types even though invulnerable defaults to true.
            for (class_5321<?> key : new class_5321<?>[] {class_8111.field_44869, class_8111.field_42347}) {
                class_1309 entity = (class_1309) type.method_5883(this.world);
                assertTrue(entity.method_5643(new class_1282(key), 1.0F));
                assertTrue(entity.method_31481());
            }
        }

        class_1282 generic = new class_1282(new class_5321<>(class_2960.method_60655("minecraft", "generic")));
        PigeonEntity pigeon = IxbeNiaPigeons.PIGEON.method_5883(this.world);
        FlyingPigeonFlockEntity flock = IxbeNiaPigeons.PIGEON_FLYING_FLOCK.method_5883(this.world);
        assertFalse(pigeon.method_5643(generic, 2.0F));
        assertEquals(5.0F, pigeon.method_6032());
        IxbeNiaPigeons.CONFIG.invulnerable = false;
        // Health falls from 5.0 by 2.0 to 3.0 once invulnerable is false.
        assertTrue(pigeon.method_5643(generic, 2.0F));
        assertEquals(3.0F, pigeon.method_6032());
        // The flying flock still takes no generic damage with invulnerable off.
        assertFalse(flock.method_5643(generic, 2.0F));
        assertEquals(5.0F, flock.method_6032());
    }

    @Test
    void initializeGivesEachOfTheThreeVariantsAndASavedOneOutsideThemReadsAs1() {
        Set<Integer> variants = new HashSet<>();
        // This relies on 100 random initializations hitting every one of the three variants.
        for (int i = 0; i < 100; i++) {
            PigeonEntity pigeon = IxbeNiaPigeons.PIGEON.method_5883(this.world);
            pigeon.method_5943(this.world, new class_1266(), class_3730.field_16462, null);
            variants.add(pigeon.getVariant());
        }
        assertEquals(Set.of(1, 2, 3), variants);

        PigeonEntity pigeon = IxbeNiaPigeons.PIGEON.method_5883(this.world);
        class_2487 nbt = new class_2487();
        nbt.method_10569("Variant", 7);
        // A saved Variant of 7 lies outside 1 to 3 and reads back as 1.
        pigeon.method_5749(nbt);
        assertEquals(1, pigeon.getVariant());
    }

    @Test
    void aReloadedPigeonKeepsItsStateAndHome() {
        PigeonEntity pigeon = this.summon(this.world, IxbeNiaPigeons.PIGEON, 5.0, 64.0, 5.0);
        pigeon.method_5943(this.world, new class_1266(), class_3730.field_16462, null);
        class_1657 player = this.player(this.world, 7.0, 64.0, 5.0);
        // The player is 2 blocks off, and 32 ticks goes past the spook on tick 30.
        tick(pigeon, 32);
        PigeonEntity copy = reload(IxbeNiaPigeons.PIGEON, pigeon);
        assertTrue(copy.isSpooked());
        assertEquals(pigeon.getVariant(), copy.getVariant());

        // After 40 more ticks the copy is hidden, and a second reload still has it at its summon x
        // of 5.
        tick(copy, 40);
        copy = reload(IxbeNiaPigeons.PIGEON, copy);
        assertTrue(copy.isHiddenWaiting());
        assertEquals(5.0, copy.method_23317());

        player.method_5808(100.0, 64.0, 5.0, 0.0F, 0.0F);
        tick(copy, IxbeNiaPigeons.CONFIG.respawnAfterScareTicks);
        // Once the player is 100 blocks off, respawnAfterScareTicks ticks are enough for landing
        // to start, and that state also survives a reload.
        assertTrue(reload(IxbeNiaPigeons.PIGEON, copy).isLandingAfterRespawn());
    }

    @Test
    void aReloadedFlyingFlockGoesOnAlongTheSameCircle() {
        FlyingPigeonFlockEntity flock = this.summon(this.world, IxbeNiaPigeons.PIGEON_FLYING_FLOCK, 3.0, 70.0, 3.0);
        tick(flock, 10);
        FlyingPigeonFlockEntity copy = reload(IxbeNiaPigeons.PIGEON_FLYING_FLOCK, flock);
        tick(flock, 1);
        tick(copy, 1);
        // Both are ticked once after the reload; a squared distance within 1e-12 shows the copy
        // kept its circle and angle.
        assertEquals(flock.method_19538().method_1020(copy.method_19538()).method_1027(), 0.0, 1.0E-12);
    }

    @Test
    void aPigeonSpawnedGroundedPlaysIdleInsteadOfLanding() {
        PigeonEntity landing = this.summon(this.world, IxbeNiaPigeons.PIGEON, 0.0, 64.0, 0.0);
        PigeonEntity grounded = this.summon(this.world, IxbeNiaPigeons.PIGEON, 0.0, 64.0, 0.0);
        // Without startGrounded, a new pigeon starts by landing.
        grounded.startGrounded();
        tick(landing, 1);
        tick(grounded, 1);
        assertEquals("animation.pigeon.land", animation(landing));
        assertEquals("animation.pigeon.idle", animation(grounded));
    }
}
