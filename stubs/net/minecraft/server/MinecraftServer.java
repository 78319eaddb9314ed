// Stand-in for Minecraft 1.20.1: the server, which counts ticks and posts the tick events.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();
    private int tickCount;

    public int m_129921_() { return tickCount; }

    /** One tick: START then END, a PlayerTickEvent for each player and a ServerTickEvent. */
    public void tick() {
        tickCount++;
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            players.forEach(player -> MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player)));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, this));
        }
    }
}
