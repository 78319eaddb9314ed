// Stand-in for Forge 1.20.1.
package net.minecraftforge.network;

import java.util.function.Predicate;

public class NetworkRegistry {
    /** One process plays server and client, so both always report the same protocol version. */
    public static net.minecraftforge.network.simple.SimpleChannel newSimpleChannel(net.minecraft.resources.ResourceLocation name,
            java.util.function.Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        return new net.minecraftforge.network.simple.SimpleChannel();
    }
}
