/*
 * Carries a landing's camera shake and shockwave to the client. handle queues both effects on the
 * receiving side's main thread through enqueueWork, then marks the packet handled at once, before
 * the queued work has run.
 */
package net.valvavia.cratermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record ScreenshakePacket(int duration, float intensity, double x, double y, double z, int radius) {
    public ScreenshakePacket(FriendlyByteBuf buf) {
        // Reads the six fields in the order toBytes writes them, so changing one order without the
        // other misreads every later field.
        this(buf.readInt(), buf.readFloat(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(duration);
        buf.writeFloat(intensity);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeInt(radius);
    }

    public static void handle(ScreenshakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientCameraHandler.triggerShake(msg.duration, msg.intensity);
            // The shockwave is scaled to a tenth of the radius, so radius 3 gives 0.3.
            ShockwaveFxEngine.spawnShockwave(msg.x, msg.y, msg.z, msg.radius * 0.1F);
        });
        ctx.get().setPacketHandled(true);
    }
}
