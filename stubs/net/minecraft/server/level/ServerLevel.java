// Stand-in for Minecraft 1.20.1: the server's level, holding blocks (unset: air) and entities, and keeping
// the particles it sends and the sounds it plays.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel {
    public final List<LivingEntity> entities = new ArrayList<>();
    public final List<ParticleTypes.Spawned> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RandomSource random = new RandomSource();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer m_7654_() { return server; }
    public RandomSource m_213780_() { return random; }
    public boolean m_5776_() { return false; }
    public DamageSource.Sources m_269111_() { return new DamageSource.Sources(); }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    /**
     * Flags are ignored and neighbours get no updates in this stub, unlike Minecraft; the state is
     * only stored.
     */
    public void m_7731_(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); }

    /**
     * One entry per call whatever the count, and nothing goes to players in this stub, unlike
     * Minecraft.
     */
    public void m_8767_(ParticleTypes.Options type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ParticleTypes.Spawned(type, x, y, z));
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    /** The entities of that class whose bounding box meets the box, and that pass the filter. */
    public <T extends LivingEntity> List<T> m_6443_(Class<T> type, LivingEntity.AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().intersects(box) && filter.test(e)).toList();
    }
}
