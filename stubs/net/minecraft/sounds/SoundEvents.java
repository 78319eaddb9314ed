// Stand-in for Minecraft 1.20.1.
package net.minecraft.sounds;

public class SoundEvents {
    public record SoundEvent(String name) {}

    public static final SoundEvent f_12555_ = new SoundEvent("f_12555_");
}
