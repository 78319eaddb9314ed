// Stand-in for Forge 1.20.1.
package net.minecraftforge.eventbus.api;

/**
 * No priority or receiveCanceled.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {}
