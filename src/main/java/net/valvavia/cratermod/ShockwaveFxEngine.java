/*
 * Spawns a level ring of particles on the client around a given point: 60 evenly spaced
 * directions, each with two particle types moving outward at expansionSpeed. It does nothing while
 * f_91073_ of m_91087_ is null.
 */
package net.valvavia.cratermod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;

public class ShockwaveFxEngine {
    public static void spawnShockwave(double centerX, double centerY, double centerZ, float expansionSpeed) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;

        int particleCount = 60;
        for (int i = 0; i < particleCount; i++) {
            // Angles step by 2π/60, or 6 degrees. For example, i = 15 gives 90 degrees, so the
            // velocity is about 0 in x and expansionSpeed in z.
            double angle = (i * 2 * Math.PI) / particleCount;
            double velocityX = Math.cos(angle) * expansionSpeed;
            double velocityZ = Math.sin(angle) * expansionSpeed;
            double flatVelocityY = 0.00001D; // Kept strictly flat to render a clean level horizontal ring

            level.m_7106_(ParticleTypes.f_123796_, centerX, centerY + 0.1D, centerZ, velocityX, flatVelocityY, velocityZ);
            level.m_7106_(ParticleTypes.f_123759_, centerX, centerY + 0.1D, centerZ, velocityX, flatVelocityY, velocityZ);
        }
    }
}
