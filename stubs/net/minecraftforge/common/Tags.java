// Stand-in for Forge 1.20.1.
package net.minecraftforge.common;

public class Tags {
    public static class Blocks {
        public static final net.minecraft.tags.BlockTags.TagKey ORES = new net.minecraft.tags.BlockTags.TagKey("forge:ores");
    }
}
