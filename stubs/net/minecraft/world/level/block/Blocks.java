// Stand-in for Minecraft 1.20.1: air, and ten distinct blocks that the mod never clears.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block(0, false, null), f_50085_ = new Block(1, false, null),
            f_50142_ = new Block(1, false, null), f_50257_ = new Block(1, false, null), f_50258_ = new Block(1, false, null),
            f_50272_ = new Block(1, false, null), f_50375_ = new Block(1, false, null), f_50447_ = new Block(1, false, null),
            f_50448_ = new Block(1, false, null), f_50752_ = new Block(1, false, null), f_152480_ = new Block(1, false, null);
}
