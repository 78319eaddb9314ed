// Stand-in for Forge 1.20.1.
package net.minecraftforge.common;

/**
 * Forge's IEventBus is an interface, but here it is a class that is constructed directly.
 */
public class MinecraftForge {
    public static final net.minecraftforge.eventbus.api.IEventBus EVENT_BUS = new net.minecraftforge.eventbus.api.IEventBus();
}
