// Stand-in for Minecraft 1.20.1.
package net.minecraft.tags;

/**
 * Tag keys here are bare names with no registry attached.
 */
public class BlockTags {
    public record TagKey(String name) {}

    public static final TagKey f_13034_ = new TagKey("f_13034_"), f_13069_ = new TagKey("f_13069_"),
            f_13070_ = new TagKey("f_13070_"), f_13075_ = new TagKey("f_13075_"), f_13103_ = new TagKey("f_13103_");
}
