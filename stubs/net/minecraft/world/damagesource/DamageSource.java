// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.damagesource;

/**
 * A source here carries only a type name, with no entities or position.
 */
public record DamageSource(String type) {
    public static class Sources {
        public DamageSource m_268989_() { return new DamageSource("fall"); }
    }
}
