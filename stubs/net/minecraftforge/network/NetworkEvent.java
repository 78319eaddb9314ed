// Stand-in for Forge 1.20.1.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** Runs the work on the client's main thread: one process plays server and client. */
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean packetHandled) {}
    }
}
