// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffects.MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {}
