// Stand-in for Forge 1.20.1.
package net.minecraftforge.event;

public class TickEvent {
    public enum Phase { START, END }

    /**
     * Forge tick events also carry a type and a logical side; this stub keeps only the phase.
     */
    public final Phase phase;

    TickEvent(Phase phase) { this.phase = phase; }

    public static class ServerTickEvent extends TickEvent {
        private final net.minecraft.server.MinecraftServer server;

        public ServerTickEvent(Phase phase, net.minecraft.server.MinecraftServer server) { super(phase); this.server = server; }

        public net.minecraft.server.MinecraftServer getServer() { return server; }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final net.minecraft.world.entity.player.Player player;

        public PlayerTickEvent(Phase phase, net.minecraft.world.entity.player.Player player) { super(phase); this.player = player; }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase); }
    }
}
