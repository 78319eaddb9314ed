// Stand-in for Forge 1.20.1: a channel carrying the registered messages to a player's client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, BiConsumer<Object, ServerPlayer>> deliveries = new HashMap<>();

    /** The message is encoded; on the player's client it is decoded, kept on the connection and handled. */
    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        deliveries.put(type, (message, player) -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            encoder.accept(type.cast(message), buf);
            M received = decoder.apply(buf);
            player.f_8906_.m_9829_(received);
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(received, () -> context);
        });
    }

    public void send(net.minecraftforge.network.PacketDistributor.PacketTarget target, Object message) {
        deliveries.get(message.getClass()).accept(message, target.player());
    }
}
