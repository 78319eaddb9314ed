// Stand-in for Forge 1.20.1.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Not generic here, unlike Forge.
 */
public class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();

    public PacketTarget with(java.util.function.Supplier<ServerPlayer> player) { return new PacketTarget(player.get()); }

    public record PacketTarget(ServerPlayer player) {}
}
