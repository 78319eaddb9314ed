// Stand-in for Minecraft 1.20.1: a living entity, with the entity members the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;

public class LivingEntity {
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public float health = 20;
    public boolean onGround = true;
    /** Hurt-marked, and the fall distance. */
    public boolean f_19864_;
    public float f_19789_;
    private final UUID uuid = UUID.randomUUID();
    private final ServerLevel level;
    /**
     * Position never changes in this stub, so motion is only stored, unlike Minecraft's moving
     * entities.
     */
    private final double x, y, z;
    private Vec3 motion = new Vec3(0, 0, 0);

    public LivingEntity(ServerLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        level.entities.add(this);
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public ServerLevel m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public boolean m_20096_() { return onGround; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    /**
     * Takes the full amount off health in this stub: no armour, invulnerability or death, unlike
     * Minecraft.
     */
    public void m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) { health -= amount; }
    public void m_7292_(MobEffectInstance effect) { effects.add(effect); }

    public static class Vec3 {
        public final double f_82479_, f_82480_, f_82481_;

        Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
    }

    public record AABB(double x0, double y0, double z0, double x1, double y1, double z1) {
        public AABB m_82400_(double r) { return new AABB(x0 - r, y0 - r, z0 - r, x1 + r, y1 + r, z1 + r); }

        public boolean intersects(AABB o) { return x0 < o.x1 && x1 > o.x0 && y0 < o.y1 && y1 > o.y0 && z0 < o.z1 && z1 > o.z0; }
    }
}
