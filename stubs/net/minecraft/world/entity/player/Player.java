// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.player;

/**
 * Concrete here, while Minecraft's Player class is abstract.
 */
public class Player extends net.minecraft.world.entity.LivingEntity {
    public Player(net.minecraft.server.level.ServerLevel level, double x, double y, double z) { super(level, x, y, z); }
}
