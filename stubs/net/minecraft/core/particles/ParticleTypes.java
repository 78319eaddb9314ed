// Stand-in for Minecraft 1.20.1.
package net.minecraft.core.particles;

/**
 * Types here are bare named records that are never registered, unlike Minecraft's.
 */
public class ParticleTypes {
    public interface Options {}
    public record Type(String name) implements Options {}
    public record Spawned(Options type, double x, double y, double z) {}

    public static final Type f_123748_ = new Type("f_123748_"), f_123759_ = new Type("f_123759_"),
            f_123777_ = new Type("f_123777_"), f_123794_ = new Type("f_123794_"), f_123796_ = new Type("f_123796_");
}
