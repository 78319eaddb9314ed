// Stand-in for Minecraft 1.20.1: a player on the server; its connection keeps the packets sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final Connection f_8906_ = new Connection();

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        super(level, x, y, z);
        level.m_7654_().players.add(this);
    }

    public static class Connection {
        public final List<Object> sent = new ArrayList<>();

        public void m_9829_(Object packet) { sent.add(packet); }
    }
}
