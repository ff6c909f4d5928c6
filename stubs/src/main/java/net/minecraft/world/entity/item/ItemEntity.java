// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        // The entity type passed up is null here, where Minecraft's ItemEntity passes its own item
        // entity type.
        super(null, level);
        this.stack = stack;
        m_6034_(x, y, z);
    }

    public ItemStack getItem() { return stack; }

    @Override
    public String toString() {
        return "ItemEntity[" + stack + "]#" + m_19879_() + " at " + m_20183_();
    }
}
