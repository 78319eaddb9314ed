// Stand-in for Minecraft 1.20.1.
package net.minecraft.network.protocol.game;

/**
 * Positions stay exact here, while Minecraft's packet rounds them to eighths of a block.
 */
public record ClientboundSoundPacket(net.minecraft.core.registries.BuiltInRegistries.Holder<?> sound,
        net.minecraft.sounds.SoundSource source, double x, double y, double z, float volume, float pitch, long seed) {}
