// Stand-in for Minecraft 1.20.1.
package net.minecraft.util;

/**
 * A java.util.Random subclass here, whereas Minecraft's RandomSource is an interface.
 */
public class RandomSource extends java.util.Random {
    public long m_188505_() { return nextLong(); }
    public int m_188503_(int bound) { return nextInt(bound); }
    public float m_188501_() { return nextFloat(); }
}
