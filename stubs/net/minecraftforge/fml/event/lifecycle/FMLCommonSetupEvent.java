// Stand-in for Forge 1.20.1.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
    /** Runs the work on the main thread, the one posting setup. */
    public void enqueueWork(Runnable work) { work.run(); }
}
