// Stand-in for Minecraft 1.20.1.
package net.minecraft.core.particles;

/**
 * A record here, without the codec and network serialization of Minecraft's class.
 */
public record BlockParticleOption(ParticleTypes.Type type, net.minecraft.world.level.block.state.BlockState state)
        implements ParticleTypes.Options {}
