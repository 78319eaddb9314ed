/*
 * JUnit tests of the landing impact. The mod is loaded once for the class, and a fresh world is
 * built before each test. Each test lands the player through CraterModExample's helpers and checks
 * one outcome: the threshold, the crater's shape and protected blocks, the refill, mob damage and
 * knockback, sound and particles, the camera shake, the client shockwave, or the config file.
 * configure lets a test change settings by rewriting the file and rebuilding CraterMod. Deleting
 * the file in a finally block restores the defaults for the other tests.
 */
package net.valvavia.cratermod;

import static net.valvavia.cratermod.CraterModExample.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/** Runs in target/, where the config file that it writes stays. */
class CraterModTest {
    /**
     * Replaced by buildWorld before every test, and again by tests that need a second world.
     */
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeAll
    static void loadMod() {
        load();
    }

    @BeforeEach
    void buildWorld() {
        player = world();
        level = player.m_9236_();
    }

    /** Writes the config file, or deletes it when null, and builds the mod again, which reads it. */
    private static void configure(String values) throws Exception {
        // Relative to the working directory. createDirectories does nothing when config already
        // exists.
        Path file = Files.createDirectories(Path.of("config")).resolve("cratermod-common.toml");
        // Deleted first, so null leaves no file and the previous values can't survive.
        Files.deleteIfExists(file);
        // Every key follows the one section header, so each lands inside that table.
        if (values != null) Files.writeString(file, "[\"Velocity Crater Mod Configuration\"]\n" + values);
        // Built after the file is in place, since construction is what reads it.
        new CraterMod();
    }

    /**
     * Runs whole server ticks, which also post the player's tick events.
     */
    private void tick(int ticks) { for (int i = 0; i < ticks; i++) level.m_7654_().tick(); }

    private boolean air(int x, int y, int z) { return level.m_8055_(new BlockPos(x, y, z)).m_60795_(); }

    @Test
    void theConfigFileSetsTheStyleAndThreshold() throws Exception {
        try {
            // Threshold raised to 2.0, with larger radius and depth multipliers.
            configure("impactStyle = \"DESTRUCTIVE\"\nvelocityThreshold = 2.0\nradiusMultiplier = 5.0\ndepthMultiplier = 2.0\n");
            // 1.9 is below the 2.0 threshold, so nothing clears.
            land(player, 1.9);
            assertEquals(List.of(), cleared(level));
            land(player, 2.0);
            // Radius round(1.3 x 5.0) = 7, depth round(1.3 x 2.0 x 2.0) = 5.
            assertTrue(air(7, -1, 0) && !air(8, -1, 0) && air(0, -6, 0) && !air(0, -7, 0));
            // Under DESTRUCTIVE the crater is still the same after 200 ticks, long past the
            // default refill time.
            List<BlockPos> cleared = cleared(level);
            tick(200);
            assertEquals(cleared, cleared(level));

            // Only impactStyle is given, so the other keys take their defaults. This style still
            // sends both packets but clears nothing.
            configure("impactStyle = \"gentle\"\n");
            // A new world, because the first crater and its packets would skew the counts.
            buildWorld();
            land(player, 1.5);
            assertEquals(2, player.f_8906_.sent.size());
            assertEquals(List.of(), cleared(level));
        } finally {
            configure(null);
        }
    }

    @Test
    void aLandingAtOrAboveTheThresholdSetsOffOneImpact() {
        // 1.29 sends nothing and 1.3 sends the packets, so with default settings 1.3 itself
        // reaches the threshold.
        land(player, 1.29);
        assertEquals(List.of(), player.f_8906_.sent);
        land(player, 1.3);
        // After one more grounded tick there are still only two packets, the sound and the shake,
        // so the impact fires once and not on every grounded tick.
        tick(1);
        assertEquals(2, player.f_8906_.sent.size());

        // Rising at 0.5 after falling at 1.5 keeps 1.5, which sets off an impact.
        buildWorld();
        // A hand-made fall: one tick at -1.5, one tick rising at 0.5, then the landing tick.
        player.onGround = false;
        player.m_20334_(0, -1.5, 0);
        tick(1);
        player.m_20334_(0, 0.5, 0);
        tick(1);
        player.onGround = true;
        tick(1);
        assertEquals(2, player.f_8906_.sent.size());
    }

    @Test
    void theCraterClearsTheHalfEllipsoidAndOverhangButNoProtectedBlock() {
        // A block above the floor at x 3 acts as the overhang that must be cleared too.
        level.m_7731_(new BlockPos(3, 0, 0), STONE.m_49966_(), 3);
        land(player, 1.5);
        // Speed 1.5: radius 3 and depth 2 around (0, -1, 0), the block under the player.
        assertTrue(air(0, -3, 0) && air(3, -1, 0) && air(-3, -1, 0) && air(3, 0, 0));
        // Just outside the crater: one below its bottom, one past its radius, and x 3 one layer
        // down. At (3, -2, 0), (3/3)² + (1/2)² = 1.25 > 1, so it lies outside the half-ellipsoid.
        assertFalse(air(0, -4, 0) || air(4, -1, 0) || air(3, -2, 0));
        for (int i = 0; i < PROTECTED.size(); i++) {
            // assertSame requires the exact Block instance. The label names the failing block in
            // the message.
            assertSame(PROTECTED.get(i), level.m_8055_(protectedPos(i)).m_60734_(), PROTECTED_NAMES.get(i));
        }
    }

    @Test
    void clearedBlocksComeBack160To179TicksLaterWhereStillAir() {
        land(player, 1.5);
        List<BlockPos> cleared = cleared(level);
        // The first cleared position is refilled by hand, so the refill must skip it and keep that
        // block.
        level.m_7731_(cleared.get(0), PROTECTED.get(0).m_49966_(), 3);
        // Counting from the landing tick, nothing has returned after 159 ticks and everything has
        // returned by 179. subList drops the hand-filled position, which is no longer air.
        tick(159);
        assertEquals(cleared.subList(1, cleared.size()), cleared(level));
        tick(20);
        assertEquals(List.of(), cleared(level));
        assertSame(PROTECTED.get(0), level.m_8055_(cleared.get(0)).m_60734_());

        buildWorld();
        land(player, 1.5);
        // Stopping the server refills the pending positions at once, without waiting out the
        // delay.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        assertEquals(List.of(), cleared(level));
    }

    @Test
    void anImpactHurtsAndThrowsMobsInReachAndStopsThePlayer() {
        LivingEntity near = level.entities.get(0), far = level.entities.get(1);
        // Fall distance is set beforehand, to show the landing resets it to 0.
        player.f_19789_ = 9;
        land(player, 1.5);
        // The mob two blocks away loses 7.5 of its 20 health at speed 1.5.
        assertEquals(20 - 7.5F, near.health);
        // Thrown toward +x, away from the player at x 0.5, and upward.
        assertTrue(near.m_20184_().f_82479_ > 0 && near.m_20184_().f_82480_ > 0);
        assertEquals(20, far.health);
        assertEquals(0, player.m_20184_().f_82480_);
        // f_19597_ is the player's first effect.
        assertEquals(MobEffects.f_19597_, player.effects.get(0).effect());
        assertEquals(0, player.f_19789_);
    }

    @Test
    void anImpactPlaysTheSoundAndSendsTheRingAndDebris() {
        land(player, 1.5);
        // Packets in send order: index 0 is the sound and index 1 the shake.
        assertInstanceOf(ClientboundSoundPacket.class, player.f_8906_.sent.get(0));
        assertEquals(List.of(SoundEvents.f_12555_), level.sounds);
        // The level records one entry per call, so these counts are numbers of calls, not of
        // particles.
        assertEquals(64, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123796_).count());
        assertEquals(32, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123759_).count());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() instanceof BlockParticleOption));
    }

    @Test
    void theShakeMovesTheCameraUntilItsEndTicksRunOut() {
        land(player, 1.5);
        assertInstanceOf(ScreenshakePacket.class, player.f_8906_.sent.get(1));
        // Speed 1.5 shakes for 18 client ticks, of which START ticks count none.
        for (int i = 0; i < 17; i++) clientTick(TickEvent.Phase.END);
        for (int i = 0; i < 30; i++) clientTick(TickEvent.Phase.START);
        assertTrue(frame().getPitch() != 0 && frame().getYaw() != 0);
        // The 18th END tick ends the shake, and both angles stay at the frame's starting 0.
        clientTick(TickEvent.Phase.END);
        assertTrue(frame().getPitch() == 0 && frame().getYaw() == 0);
    }

    @Test
    void theShockwaveRingsTheLandingPointOnTheClientWhenItHasALevel() {
        land(player, 1.5);
        List<ParticleTypes.Spawned> particles = Minecraft.m_91087_().f_91073_.particles;
        // All 120 particles start at the landing point, at height 0.1.
        assertEquals(120, particles.size());
        assertTrue(particles.stream().allMatch(p -> p.x() == 0.5 && p.y() == 0.1 && p.z() == 0.5));

        buildWorld();
        // With no client level, the landing must still not throw.
        Minecraft.m_91087_().f_91073_ = null;
        assertDoesNotThrow(() -> land(player, 1.5));
    }
}
