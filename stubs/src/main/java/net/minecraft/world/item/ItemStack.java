// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_150930_(Item item) { return !m_41619_() && this.item == item; }
    public int m_41613_() { return count; }
    public void setCount(int count) { this.count = count; }
    public boolean m_41619_() { return item == null || count <= 0; }
    /**
     * Gives the raw item, null for EMPTY; Minecraft returns air for any empty stack.
     */
    public Item m_41720_() { return item; }
    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public void m_41663_(Enchantment enchantment, int level) {
        if (!(m_41784_().get("Enchantments") instanceof ListTag)) tag.m_128365_("Enchantments", new ListTag());
        ListTag list = (ListTag) tag.get("Enchantments");
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.id());
        // Stored as an int here; Minecraft stores the level as a short.
        entry.m_128405_("lvl", level);
        list.add(entry);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        if (tag != null && tag.get("Enchantments") instanceof ListTag list) {
            for (Tag entry : list) {
                CompoundTag e = (CompoundTag) entry;
                if (e.m_128461_("id").equals(enchantment.id())) return e.m_128451_("lvl");
            }
        }
        return 0;
    }

    public void m_41714_(Component name) {
        if (!(m_41784_().get("display") instanceof CompoundTag)) tag.m_128365_("display", new CompoundTag());
        ((CompoundTag) tag.get("display")).m_128359_("Name", Component.Serializer.m_130703_(name));
    }

    public boolean m_41788_() {
        return tag != null && tag.get("display") instanceof CompoundTag display && display.m_128441_("Name");
    }

    public Component m_41786_() {
        if (!m_41788_()) return Component.m_237113_(String.valueOf(item));
        return Component.Serializer.fromJson(((CompoundTag) tag.get("display")).m_128461_("Name"));
    }

    @Override
    public String toString() {
        // The quoted title or custom name is an addition; Minecraft prints only the count and the
        // item.
        String title = tag != null && tag.m_128441_("title") ? tag.m_128461_("title") : m_41788_() ? m_41786_().getString() : null;
        return count + " " + item + (title != null ? " \"" + title + "\"" : "");
    }
}
