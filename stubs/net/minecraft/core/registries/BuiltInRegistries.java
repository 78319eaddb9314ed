// Stand-in for Minecraft 1.20.1.
package net.minecraft.core.registries;

import net.minecraft.sounds.SoundEvents;

/**
 * The registry here holds no entries, and its holder only wraps the value it is given.
 */
public class BuiltInRegistries {
    public static final Registry<SoundEvents.SoundEvent> f_256894_ = new Registry<>();

    public static class Registry<T> {
        public Holder<T> m_263177_(T value) { return new Holder<>(value); }
    }

    public record Holder<T>(T value) {}
}
