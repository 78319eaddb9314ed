// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block m_60734_) {
    /**
     * Only f_50016_ counts as air here, while Minecraft has several air blocks.
     */
    public boolean m_60795_() { return m_60734_ == net.minecraft.world.level.block.Blocks.f_50016_; }
    public boolean m_204336_(net.minecraft.tags.BlockTags.TagKey tag) { return m_60734_.tags.contains(tag); }
    public boolean m_155947_() { return m_60734_.blockEntity; }
    public float m_60800_(Object level, Object pos) { return m_60734_.destroySpeed; }
    public Block.SoundType m_60827_() { return m_60734_.soundType; }
}
