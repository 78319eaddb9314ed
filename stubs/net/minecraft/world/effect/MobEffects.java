// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.effect;

public class MobEffects {
    public record MobEffect(String name) {}

    public static final MobEffect f_19597_ = new MobEffect("slowness");
}
