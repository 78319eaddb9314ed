// Stand-in for Minecraft 1.20.1: a packet buffer, read no further than it was written.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    /**
     * Fixed at 1024 bytes in this stub, unlike Netty's buffers, which grow.
     */
    private final ByteBuffer writer = ByteBuffer.allocate(1024), reader = writer.duplicate();

    private ByteBuffer reader() { return reader.limit(writer.position()); }

    public void writeInt(int value) { writer.putInt(value); }
    public void writeFloat(float value) { writer.putFloat(value); }
    public void writeDouble(double value) { writer.putDouble(value); }
    public int readInt() { return reader().getInt(); }
    public float readFloat() { return reader().getFloat(); }
    public double readDouble() { return reader().getDouble(); }
}
