// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: 36 slots, 0-8 the hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /**
     * Counts only 36 slots; Minecraft's size also includes armor and offhand slots.
     */
    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == stack) items[i] = ItemStack.EMPTY;
        }
    }

    /** Adds the stack to a free slot; what does not fit stays in it. */
    public boolean add(ItemStack stack) {
        // Never merges into matching stacks and ignores stack limits, unlike Minecraft.
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41777_();
                stack.setCount(0);
            }
        }
        return stack.m_41619_();
    }

    @Override
    public String toString() {
        return Arrays.stream(items).filter(s -> !s.m_41619_()).toList().toString();
    }
}
