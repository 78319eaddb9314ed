// Stand-in for Minecraft 1.20.1: the one client.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The client's level: null until a world is joined. */
    public net.minecraft.client.multiplayer.ClientLevel f_91073_;

    public static Minecraft m_91087_() { return INSTANCE; }
}
