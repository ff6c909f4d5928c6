// Stand-in for Minecraft's net.minecraft.tags.BlockTags: doors, trapdoors and fence gates.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13095_ = new TagKey<>("doors");
    public static final TagKey<Block> f_13055_ = new TagKey<>("trapdoors");
    public static final TagKey<Block> f_13036_ = new TagKey<>("fence_gates");
}
