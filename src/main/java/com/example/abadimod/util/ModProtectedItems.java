/*
 * Decides whether an item stack counts as protected, and classifies tools and story books.
 * isProtected combines an explicit tag written by markProtected, two mod items, a heavily
 * enchanted pickaxe, gear whose custom name holds a set name, and books with set titles. The book
 * helpers share one title lookup on the stack's tag, and name matching strips formatting codes
 * first.
 */
package com.example.abadimod.util;

import com.example.abadimod.registry.ModItems;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantments;

public final class ModProtectedItems {
    public static final String PROTECTED_TAG = "abadimod_protected";
    /**
     * Titles are compared exactly, so the leading formatting code on the first title must also be
     * in the stored title for a match.
     */
    private static final Set<String> PROTECTED_BOOK_TITLES = Set.of("§bرسالة عادل", "رسالة سبيد");
    /**
     * These names are matched as substrings of the custom name after formatting codes are removed,
     * not as exact strings.
     */
    private static final Set<String> PROTECTED_GEAR_NAMES = Set.of("المحزم المليان");

    private ModProtectedItems() {
    }

    public static void markProtected(ItemStack stack) {
        stack.m_41784_().m_128379_(PROTECTED_TAG, true);
    }

    /**
     * Checks run in order and the first hit wins: explicit tag, the two mod items, starter
     * pickaxe, gear name, then titled books. An empty stack is never protected.
     */
    public static boolean isProtected(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128471_(PROTECTED_TAG)) {
            return true;
        }
        if (stack.m_150930_(ModItems.CORRUPTED_HARD_DRIVE.get())
                || stack.m_150930_(ModItems.FLASH_CAMERA.get())) {
            return true;
        }
        if (isStarterPickaxe(stack)) {
            return true;
        }
        if (isProtectedGearByName(stack)) {
            return true;
        }
        // Both book item types are accepted here, while isStoryBook accepts only the first, so a
        // titled book of the second type can be protected without being a story book.
        if (stack.m_150930_(Items.f_42615_) || stack.m_150930_(Items.f_42614_)) {
            if (tag != null && tag.m_128441_("title")) {
                return PROTECTED_BOOK_TITLES.contains(tag.m_128461_("title"));
            }
        }
        return false;
    }

    private static boolean isProtectedGearByName(ItemStack stack) {
        if (!stack.m_41788_()) {
            return false;
        }
        String plain = stripFormatting(stack.m_41786_().getString());
        for (String name : PROTECTED_GEAR_NAMES) {
            if (plain.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStarterPickaxe(ItemStack stack) {
        // All four conditions must hold. For example, a pickaxe with levels 3 and 5 fails the
        // second threshold, and one with 4 and 6 passes.
        return stack.m_150930_(Items.f_42390_)
                && stack.m_41788_()
                && stack.getEnchantmentLevel(Enchantments.f_44987_) >= 3
                && stack.getEnchantmentLevel(Enchantments.f_44984_) >= 6;
    }

    public static boolean isToolOrWeapon(ItemStack stack) {
        // instanceof also accepts subclasses of these five tool classes.
        return stack.m_41720_() instanceof PickaxeItem
                || stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof AxeItem
                || stack.m_41720_() instanceof ShovelItem
                || stack.m_41720_() instanceof HoeItem;
    }

    private static String stripFormatting(String text) {
        // Removes a section sign together with one colour or style character. For example,
        // "§b§lName" becomes "Name", while a section sign followed by any other character is kept.
        return text.replaceAll("§[0-9a-fk-or]", "");
    }

    public static boolean isStoryBook(ItemStack stack) {
        if (!stack.m_150930_(Items.f_42615_)) {
            return false;
        }
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("title")) {
            return false;
        }
        return PROTECTED_BOOK_TITLES.contains(tag.m_128461_("title"));
    }

    public static boolean isNarrativeBook(ItemStack stack) {
        // isStoryBook runs first, so the exact title comparison is only reached for a written book
        // that already carries one of the protected titles.
        return isStoryBook(stack) && "§bرسالة عادل".equals(getBookTitle(stack));
    }

    public static boolean isS6DiaryBook(ItemStack stack) {
        return isStoryBook(stack) && "رسالة سبيد".equals(getBookTitle(stack));
    }

    private static String getBookTitle(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("title") ? tag.m_128461_("title") : "";
    }
}
