// Stand-in for Minecraft 1.20.1: a block, with its destroy speed (negative: unbreakable), whether it holds a
// block entity, its place sound and its tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.sounds.SoundEvents.SoundEvent;
import net.minecraft.tags.BlockTags.TagKey;

public class Block {
    public final float destroySpeed;
    public final boolean blockEntity;
    public final SoundType soundType;
    public final Set<TagKey> tags;

    public Block(float destroySpeed, boolean blockEntity, SoundEvent placeSound, TagKey... tags) {
        this.destroySpeed = destroySpeed;
        this.blockEntity = blockEntity;
        this.soundType = new SoundType(placeSound);
        this.tags = Set.of(tags);
    }

    public net.minecraft.world.level.block.state.BlockState m_49966_() { return new net.minecraft.world.level.block.state.BlockState(this); }

    public record SoundType(SoundEvent m_56777_) {}
}
