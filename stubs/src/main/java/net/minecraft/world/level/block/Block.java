// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a name, its tags, and the boolean properties of its
// states (all false by default).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final String name;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState;

    @SafeVarargs
    public Block(String name, Set<TagKey<Block>> tags, Property<Boolean>... properties) {
        this.name = name;
        // Tags are fixed per block here; Minecraft binds them from loaded data.
        this.tags = tags;
        Map<Property<?>, Object> values = new HashMap<>();
        for (Property<Boolean> property : properties) values.put(property, false);
        this.defaultState = new BlockState(this, values);
    }

    public BlockState m_49966_() { return defaultState; }
    public boolean isTagged(TagKey<Block> tag) { return tags.contains(tag); }

    @Override
    public String toString() {
        return name;
    }
}
