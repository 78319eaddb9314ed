// Stand-in for Minecraft 1.20.1: the client's level, which keeps the particles added.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;

public class ClientLevel {
    public final List<ParticleTypes.Spawned> particles = new ArrayList<>();

    public void m_7106_(ParticleTypes.Options type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new ParticleTypes.Spawned(type, x, y, z));
    }
}
