/*
 * Drives the mod the way Forge and the game would, for a printed demo run and for the tests, which
 * import these helpers statically. load has to run once before any world: it checks mods.toml,
 * constructs CraterMod, registers the event subscribers and posts common setup. world then builds
 * a fresh server, level, floor, protected blocks, two mobs, client level and player. land makes
 * that player fall over server ticks and then touch down. main repeats world and land for each
 * speed argument, then reports the crater, entities, packets, sounds, particles, camera angles and
 * the refill.
 */
package net.valvavia.cratermod;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Does the host's part, on the stand-in in stubs/: loads the mod, builds a world, plays a landing at each speed given. */
public class CraterModExample {
    /**
     * Destroy speed 1.5, no block entity and no tags: the plain block the whole floor is made of,
     * and the one a crater is expected to clear.
     */
    static final Block STONE = new Block(1.5F, false, null);
    /**
     * Labels for PROTECTED, matched by index in printed output and assertion messages, so both
     * lists must keep the same length and order.
     */
    static final List<String> PROTECTED_NAMES = List.of("chest", "ore", "tagged", "blacklisted", "unbreakable");
    /**
     * Each entry differs from STONE in one way: a block entity, the ORES tag, the f_13070_ tag,
     * being Blocks.f_50752_, or a negative destroy speed. protectedPos(i) places entry i.
     */
    static final List<Block> PROTECTED = List.of(new Block(2.5F, true, null), new Block(3, false, null, Tags.Blocks.ORES),
            new Block(1, false, null, BlockTags.f_13070_), Blocks.f_50752_, new Block(-1, false, null));

    /** In a row at y = -1, z = 1 from x = -2, each on a column that the crater clears. */
    static BlockPos protectedPos(int i) { return new BlockPos(i - 2, -1, 1); }

    /** As Forge does: mods.toml checked, CraterMod built, subscribers registered, setup posted. */
    static void load() {
        // The id comes from CraterMod's @Mod annotation, so the check below fails whenever the
        // annotation and mods.toml disagree.
        String modId = CraterMod.class.getAnnotation(Mod.class).value();
        // The [[mods]] array of tables in mods.toml comes back as a list of tables, each with its
        // own modId key.
        List<UnmodifiableConfig> mods = new TomlParser().parse(CraterModExample.class.getResource("/META-INF/mods.toml")).get("mods");
        if (mods.stream().noneMatch(mod -> modId.equals(mod.get("modId")))) throw new IllegalStateException("mods.toml lacks " + modId);
        // The mod is constructed before any subscriber is registered and before setup is posted,
        // as in Forge's loading order.
        new CraterMod();
        // This process is a client with its own server, so Dist.CLIENT subscribers are registered too.
        for (Class<?> subscriber : List.of(ImpactPhysicsHandler.class, ClientCameraHandler.class, CraterModConfig.class)) {
            // The annotation's bus decides: MOD goes to the mod event bus and any other value to
            // the Forge bus. A listed class without the annotation would throw a
            // NullPointerException here.
            boolean modBus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBus ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        // Posted last, so every subscriber registered above receives setup.
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    /**
     * Columns from -14 to 14 on x and z, eight layers deep from y -8 to -1: 29 × 29 × 8 = 6728
     * positions. The list is rebuilt on each call, so callers can keep or filter their own copy.
     */
    static List<BlockPos> floor() {
        List<BlockPos> floor = new ArrayList<>();
        for (int x = -14; x <= 14; x++) {
            for (int z = -14; z <= 14; z++) {
                for (int y = -8; y <= -1; y++) floor.add(new BlockPos(x, y, z));
            }
        }
        return floor;
    }

    /** A stone floor with the protected blocks, a mob in reach and one far off; the client joins. */
    static ServerPlayer world() {
        // A new server for each world, so the tick count and the player list start over.
        ServerLevel level = new ServerLevel(new MinecraftServer());
        floor().forEach(pos -> level.m_7731_(pos, STONE.m_49966_(), 3));
        // Placed after the floor, so each overwrites the stone at its position in the floor's top
        // layer.
        for (int i = 0; i < PROTECTED.size(); i++) level.m_7731_(protectedPos(i), PROTECTED.get(i).m_49966_(), 3);
        // Two blocks from the player at (0.5, 0, 0.5), within an impact's reach at speed 1.5. The
        // mob at z 20.5 stays out of reach.
        new LivingEntity(level, 2.5, 0, 0.5);
        new LivingEntity(level, 0.5, 0, 20.5);
        // Gives the client a level for the shockwave particles to land in. A test sets it to null
        // to check the other case.
        Minecraft.m_91087_().f_91073_ = new ClientLevel();
        // Built last, so the constructor adds the player to the level's entities after the two
        // mobs, at index 2, and to the server's players.
        return new ServerPlayer(level, 0.5, 0, 0.5);
    }

    /** The player falls at that speed for three server ticks, then lands. */
    static void land(ServerPlayer player, double speed) {
        // Three airborne ticks with downward motion come before the grounded one. A handler that
        // follows the player through the fall therefore has the speed when onGround turns true on
        // the fourth tick.
        player.onGround = false;
        player.m_20334_(0, -speed, 0);
        for (int i = 0; i < 3; i++) player.m_9236_().m_7654_().tick();
        player.onGround = true;
        // The landing tick: onGround is true and the motion is still -speed.
        player.m_9236_().m_7654_().tick();
    }

    static List<BlockPos> cleared(ServerLevel level) {
        // The floor positions that are now air, in floor order, so two calls can be compared as
        // lists.
        return floor().stream().filter(pos -> level.m_8055_(pos).m_60795_()).toList();
    }

    static void clientTick(TickEvent.Phase phase) {
        // Posts straight to the Forge bus, as the client's tick loop would. START and END are
        // separate posts.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    }

    /** One frame's camera angles, from pitch 0 and yaw 0. */
    static ViewportEvent.ComputeCameraAngles frame() {
        // Each frame starts at pitch 0 and yaw 0, so any nonzero result is the shake's offset
        // alone.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0, 0);
        MinecraftForge.EVENT_BUS.post(angles);
        return angles;
    }

    public static void main(String[] args) {
        load();
        // These values are read at setup, before any landing.
        System.out.println("impactStyle " + CraterModConfig.IMPACT_STYLE.get() + ", velocityThreshold " + CraterModConfig.VELOCITY_THRESHOLD.get());
        for (String speed : args) {
            // A fresh world for each speed, so one landing's crater, packets, sounds and client
            // particles don't carry into the next.
            ServerPlayer player = world();
            ServerLevel level = player.m_9236_();
            land(player, Double.parseDouble(speed));
            List<BlockPos> cleared = cleared(level);
            // Radius is the largest |x| and depth the largest -1 - y among cleared positions, both
            // 0 when nothing cleared. For example, a crater reaching y -3 has depth 2.
            System.out.printf("%nLanding at %s: %d blocks cleared, radius %d, depth %d%n  still there:", speed, cleared.size(),
                    cleared.stream().mapToInt(p -> Math.abs(p.m_123341_())).max().orElse(0), cleared.stream().mapToInt(p -> -1 - p.m_123342_()).max().orElse(0));
            for (int i = 0; i < PROTECTED.size(); i++) {
                // true means the same Block instance is still at its position.
                System.out.print(" " + PROTECTED_NAMES.get(i) + " " + (level.m_8055_(protectedPos(i)).m_60734_() == PROTECTED.get(i)));
            }
            for (LivingEntity mob : level.entities) {
                // The player is recognised by identity, and every other entity prints as a mob.
                System.out.printf("%n  %s at x %.1f, z %.1f: health %.1f, motion (%.2f, %.2f, %.2f), effects %s", mob == player ? "player" : "mob",
                        mob.m_20185_(), mob.m_20189_(), mob.health, mob.m_20184_().f_82479_, mob.m_20184_().f_82480_, mob.m_20184_().f_82481_, mob.effects);
            }
            System.out.printf("%n  packets to the player: %s; sounds played: %s; shockwave particles on the client: %d%n  camera (pitch, yaw) by client tick:",
                    player.f_8906_.sent.stream().map(p -> p.getClass().getSimpleName()).toList(), level.sounds, Minecraft.m_91087_().f_91073_.particles.size());
            // 31 frames, for ticks 0 to 30. Each is read before that tick's START and END, so tick
            // 0 shows the shake right after landing. Only every fifth frame is printed.
            for (int tick = 0; tick <= 30; tick++) {
                ViewportEvent.ComputeCameraAngles angles = frame();
                if (tick % 5 == 0) System.out.printf(" %d: (%.2f, %.2f)", tick, angles.getPitch(), angles.getYaw());
                clientTick(TickEvent.Phase.START);
                clientTick(TickEvent.Phase.END);
            }
            // 200 more server ticks, enough for cleared blocks to return (the tests expect them
            // back within 179), then counts the cleared positions filled again.
            for (int i = 0; i < 200; i++) level.m_7654_().tick();
            System.out.println("\n  200 ticks later, " + (cleared.size() - cleared(level).size()) + " of them came back");
        }
    }
}
