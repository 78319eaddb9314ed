/*
 * Server-side landing impacts. onPlayerTick stores each airborne player's downward speed, and when
 * m_20096_ turns true it passes the last stored speed to executeImpact if that speed meets the
 * configured threshold. executeImpact plays sound, sends a ScreenshakePacket, carves an ellipsoid
 * of blocks plus one overhang block per column, damages and launches nearby living entities, and
 * emits a particle ring. In REGENERATIVE style each removed block becomes a RegenTask, which
 * onServerTick restores once due and onServerStopping flushes at shutdown.
 */
package net.valvavia.cratermod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = CraterMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ImpactPhysicsHandler {
    /**
     * Holds the speed from each player's latest falling tick, keyed by UUID. An entry is removed
     * only when m_20096_ turns true, so ticks spent rising in between keep the older value.
     */
    private static final Map<UUID, Double> fallVelocityMap = new HashMap<>(16, 0.5f);
    /**
     * The queue is in insertion order, not in order of runAtTick, so onServerTick scans all of it
     * every tick. The concurrent queue's iterator supports removal during that scan.
     */
    private static final Queue<RegenTask> regenQueue = new ConcurrentLinkedQueue<>();

    /**
     * Blocks in this set are skipped both by the carve and by the overhang pass, in addition to
     * hasProtectedTag and the negative-m_60800_ check.
     */
    private static final Set<Block> SYSTEM_BLACKLIST = Set.of(
            Blocks.f_50752_, 
            Blocks.f_50375_, 
            Blocks.f_50272_, 
            Blocks.f_50448_,
            Blocks.f_50447_,
            Blocks.f_50085_,
            Blocks.f_50257_,
            Blocks.f_50258_,
            Blocks.f_50142_,
            Blocks.f_152480_
    );

    /**
     * Each task carries its own level, so one queue serves every dimension. runAtTick is compared
     * with the server's m_129921_ count.
     */
    private record RegenTask(ServerLevel level, BlockPos pos, BlockState state, long runAtTick) {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        long currentTick = event.getServer().m_129921_();
        Iterator<RegenTask> iterator = regenQueue.iterator();
        while (iterator.hasNext()) {
            RegenTask task = iterator.next();
            // A due task is removed whether or not it restores anything. If its position fails the
            // m_60795_ check by then, the saved state is dropped.
            if (currentTick >= task.runAtTick) {
                if (task.level.m_8055_(task.pos).m_60795_()) {
                    task.level.m_7731_(task.pos, task.state, 6);
                    task.level.m_8767_(
                            ParticleTypes.f_123748_, 
                            task.pos.m_123341_() + 0.5, task.pos.m_123342_() + 0.5, task.pos.m_123343_() + 0.5, 
                            4, 0.2, 0.2, 0.2, 0.05
                    );
                    task.level.m_5594_(
                            null, 
                            task.pos, 
                            task.state.m_60827_().m_56777_(), 
                            SoundSource.BLOCKS, 
                            0.5F, 1.0F
                    );
                }
                iterator.remove();
            }
        }
    }

    /** Nothing saves the queue, so waiting blocks go back before the world is saved. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Due times are ignored here: every pending task is applied at once, again only to
        // positions that pass m_60795_.
        regenQueue.forEach(task -> { if (task.level.m_8055_(task.pos).m_60795_()) task.level.m_7731_(task.pos, task.state, 6); });
        regenQueue.clear();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Skips the side where m_5776_ is true and the START phase, so the map is updated once per
        // tick.
        if (player.m_9236_().m_5776_() || event.phase != TickEvent.Phase.END) return;

        UUID uuid = player.m_20148_();
        if (!player.m_20096_()) {
            double ySpeed = player.m_20184_().f_82480_;
            // Only downward motion is stored, as a positive magnitude.
            if (ySpeed < 0) {
                fallVelocityMap.put(uuid, Math.abs(ySpeed));
            }
        } else {
            // remove both reads and clears the entry, so one landing gives at most one impact.
            // With the default threshold of 1.3, a landing at 1.2 clears the entry and does
            // nothing else.
            Double lastVerticalSpeed = fallVelocityMap.remove(uuid);
            if (lastVerticalSpeed != null && lastVerticalSpeed >= CraterModConfig.VELOCITY_THRESHOLD.get()) {
                player.f_19789_ = 0.0F; 
                executeImpact(player, lastVerticalSpeed);
            }
        }
    }

    private static void executeImpact(Player player, double speed) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos center = player.m_20183_().m_7495_();
        long currentServerTick = level.m_7654_().m_129921_();

        // Example with default multipliers: speed 1.5 gives relativeSpeed 0.8 and a radius of
        // round(2.8) = 3. The depth is round(0.72) = 1, clamped up to 2. Speed 3.0 gives a radius
        // of round(8.05) = 8 and a depth of round(4.14) = 4.
        double relativeSpeed = speed - 0.7D;
        int radius = (int) Math.min(12L, Math.max(3L, Math.round(relativeSpeed * CraterModConfig.RADIUS_MULTIPLIER.get())));
        
        double depthScalingFactor = (relativeSpeed * speed * CraterModConfig.DEPTH_MULTIPLIER.get());
        int maxDepth = (int) Math.min(6L, Math.max(2L, Math.round(depthScalingFactor)));

        // The pitch falls as speed rises. Speed 1.5 gives 0.575, and any speed of about 2.67 or
        // more gives the floor of 0.4.
        float pitch = (float) Math.max(0.4F, 0.8F - (speed * 0.15D));

        // Only a ServerPlayer receives the direct sound packet and the shake packet. The level
        // sound below plays in either case.
        if (player instanceof ServerPlayer sp) {
            sp.f_8906_.m_9829_(new ClientboundSoundPacket(
                    BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_12555_),
                    SoundSource.PLAYERS,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    3.0F, pitch,
                    level.m_213780_().m_188505_()
            ));

            // Speed 1.5 gives 18 ticks with intensity 3.75. Speed 3.0 gives 30 ticks, capped from
            // 36, with intensity 6, capped from 7.5.
            int duration = (int) Math.min(30.0D, Math.max(10.0D, speed * 12.0D)); 
            float intensity = (float) Math.min(6.0D, speed * 2.5D); 
            CraterMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> sp),
                    new ScreenshakePacket(duration, intensity, player.m_20185_(), player.m_20186_(), player.m_20189_(), radius)
            );
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12555_,
                SoundSource.PLAYERS, 3.0F, pitch);

        // Any other style leaves blocks untouched, but the loop below still runs and spawns
        // particles for each block it accepts.
        String style = CraterModConfig.IMPACT_STYLE.get().toUpperCase();
        boolean modifyWorld = style.equals("DESTRUCTIVE") || style.equals("REGENERATIVE");
        boolean isRegen = style.equals("REGENERATIVE");

        RandomSource random = level.m_213780_();

        // Map structure to store the highest solid Y layer that was initially detected/broken in each horizontal column
        Map<String, Integer> topBrokenYPerColumn = new HashMap<>();

        for (int x = -radius; x <= radius; x++) {
            int xSq = x * x;
            for (int z = -radius; z <= radius; z++) {
                int xzSq = xSq + (z * z);
                for (int y = -maxDepth; y <= 0; y++) {
                    // A position is kept when (x²+z²)/r² + y²/d² ≤ 1. With r = 3 and d = 2, column
                    // (2,2) gives 8/9 + y²/4 ≤ 1, so only y = 0 qualifies. The centre column
                    // reaches y = -2.
                    double radiusRatioSq = xzSq / (double) (radius * radius);
                    double depthRatioSq = (maxDepth > 0) ? ((y * y) / (double) (maxDepth * maxDepth)) : 0.0D;
                    
                    if (radiusRatioSq + depthRatioSq <= 1.0D) {
                        BlockPos targetPos = center.m_7918_(x, y, z);
                        BlockState state = level.m_8055_(targetPos);
                        
                        // A block below the top layer and more than 3 blocks out horizontally
                        // (xzSq > 9) is kept when all five neighbours checked fail m_60795_.
                        // Blocks that pass m_60795_ themselves are never touched.
                        if (state.m_60795_() || (y < 0 && xzSq > 9 && !level.m_8055_(targetPos.m_7494_()).m_60795_() && !level.m_8055_(targetPos.m_122029_()).m_60795_() && !level.m_8055_(targetPos.m_122024_()).m_60795_() && !level.m_8055_(targetPos.m_122012_()).m_60795_() && !level.m_8055_(targetPos.m_122019_()).m_60795_())) continue;
                        
                        if (SYSTEM_BLACKLIST.contains(state.m_60734_())) continue;
                        if (hasProtectedTag(state)) continue;

                        // Prevent clearing containers holding player storage/inventory
                        if (state.m_155947_()) continue;

                        // A negative m_60800_ value excludes the block. The overhang pass uses the
                        // same test.
                        float destroySpeed = state.m_60800_(level, targetPos);
                        if (destroySpeed < 0.0F) continue;

                        if (modifyWorld) {
                            if (isRegen) {
                                // The task is queued before the replacement below, with the state
                                // read at the top of this iteration. It is due 160 ticks later
                                // plus a random offset from m_188503_(20).
                                regenQueue.add(new RegenTask(level, targetPos, state, currentServerTick + 160 + random.m_188503_(20)));
                            }
                            level.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 6);

                            // The key stores relative offsets as text. The overhang pass splits it
                            // back, and negative values such as "-3,2" parse correctly.
                            String columnKey = x + "," + z;
                            int currentY = targetPos.m_123342_();
                            // Keeps the highest y cleared in each column. Because y ascends, the
                            // last cleared y in a column wins.
                            if (!topBrokenYPerColumn.containsKey(columnKey) || currentY > topBrokenYPerColumn.get(columnKey)) {
                                topBrokenYPerColumn.put(columnKey, currentY);
                            }
                        }

                        // Particles depend only on this random check, not on modifyWorld.
                        if (random.m_188501_() < 0.4f) {
                            double px = targetPos.m_123341_() + 0.5;
                            double py = targetPos.m_123342_() + 0.5;
                            double pz = targetPos.m_123343_() + 0.5;
                            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), 
                                    px, py, pz, 2, 0.1, 0.1, 0.1, 0.05);
                            level.m_8767_(ParticleTypes.f_123777_, 
                                    px, py + 0.1, pz, 1, 0.1, 0.05, 0.1, 0.02);
                        }
                    }
                }
            }
        }

        if (modifyWorld) {
            // Runs after the whole carve, so each column's top cleared y is final. lx and lz are
            // offsets added back onto center.
            for (Map.Entry<String, Integer> entry : topBrokenYPerColumn.entrySet()) {
                String[] tokens = entry.getKey().split(",");
                int lx = Integer.parseInt(tokens[0]);
                int lz = Integer.parseInt(tokens[1]);
                int highestBrokenY = entry.getValue();

                // Only the single block above each column's highest cleared block is taken, under the
                // same protection as the blocks above.
                BlockPos overhangPos = new BlockPos(center.m_123341_() + lx, highestBrokenY + 1, center.m_123343_() + lz);
                BlockState overhangState = level.m_8055_(overhangPos);

                // Applies the same protections as the carve, but without the neighbour test. Only
                // a position that fails m_60795_ is taken.
                if (!overhangState.m_60795_() 
                        && !SYSTEM_BLACKLIST.contains(overhangState.m_60734_()) 
                        && overhangState.m_60800_(level, overhangPos) >= 0.0F
                        && !overhangState.m_155947_()
                        && !hasProtectedTag(overhangState)) {
                    
                    if (isRegen) {
                        regenQueue.add(new RegenTask(level, overhangPos, overhangState, currentServerTick + 160 + random.m_188503_(20)));
                    }
                    level.m_7731_(overhangPos, Blocks.f_50016_.m_49966_(), 6);
                }
            }
        }

        player.m_20334_(0, 0, 0);
        player.f_19864_ = true;
        // The last three flags hide the effect. It lasts 10 ticks at amplifier 9.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 9, false, false, false));
        player.f_19789_ = 0.0F;

        // Every LivingEntity except the player is returned from the player's box widened via
        // m_82400_(radius). Corners of that box reach farther than radius.
        List<LivingEntity> nearbyMobs = level.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(radius),
                e -> e != player
        );

        DamageSource fallSource = level.m_269111_().m_268989_();
        // Speed 1.5 gives 7.5 damage and an upward launch of 0.7.
        float mobDamage = (float) (speed * 5.0D); 

        double launchY = 0.4D + (speed * 0.2D);

        for (LivingEntity mob : nearbyMobs) {
            mob.m_6469_(fallSource, mobDamage);
            double dx = mob.m_20185_() - player.m_20185_();
            double dz = mob.m_20189_() - player.m_20189_();
            // The 0.1 floor avoids dividing by zero for an entity standing at the player's x and
            // z. The horizontal push is speed × 0.4, for example 0.6 at speed 1.5, whatever the
            // distance.
            double dist = Math.max(0.1D, Math.sqrt((dx * dx) + (dz * dz)));
            double pushX = (dx / dist) * (speed * 0.4D);
            double pushZ = (dz / dist) * (speed * 0.4D);
            mob.m_20334_(pushX, launchY, pushZ);
            mob.f_19864_ = true;
        }

        int particleCount = 64;
        // Speed 1.5 gives 0.8, and the cap of 1.5 is reached at speed 5.
        float ringExpansionVelocity = (float) Math.min(1.5D, 0.5D + (speed * 0.2D));
        
        for (int i = 0; i < particleCount; i++) {
            double angle = (i * 2 * Math.PI) / particleCount;
            double vecX = Math.cos(angle);
            double vecZ = Math.sin(angle);
            
            // With a count of 0, the unit vector (vecX, vecZ) and the last argument set each
            // particle's outward motion along angle i·2π/64. The tiny y component keeps the ring
            // level.
            level.m_8767_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 0.1D, player.m_20189_(), 
                    0, vecX, 0.00001D, vecZ, ringExpansionVelocity);
                    
            // Only even indices add the second type, giving 32 of those particles against 64 of
            // the first.
            if (i % 2 == 0) {
                level.m_8767_(ParticleTypes.f_123759_, player.m_20185_(), player.m_20186_() + 0.1D, player.m_20189_(), 
                        0, vecX, 0.00001D, vecZ, ringExpansionVelocity);
            }
        }
    }

    /**
     * True if the state carries any of five vanilla block tags or the Forge ores tag. Both the
     * carve and the overhang pass skip such blocks.
     */
    private static boolean hasProtectedTag(BlockState state) {
        return state.m_204336_(BlockTags.f_13070_)
                || state.m_204336_(BlockTags.f_13069_)
                || state.m_204336_(BlockTags.f_13075_)
                || state.m_204336_(BlockTags.f_13103_)
                || state.m_204336_(BlockTags.f_13034_)
                || state.m_204336_(Tags.Blocks.ORES);
    }
}
