/*
 * Checks which item stacks the statically imported ModProtectedItems checks count as protected.
 * Small helpers build the stacks: a book with an optional title, a stack with a custom name, and a
 * pickaxe with enchantments. The first test lists the kinds expected to be protected. The second
 * changes one detail at a time and expects each stack to fall outside: the item, the title, where
 * a formatting code sits in the name, the efficiency level, or the lack of a custom name.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.event.S6BookEvent;
import com.example.abadimod.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import org.junit.jupiter.api.Test;

import static com.example.abadimod.util.ModProtectedItems.*;

class ModProtectedItemsTest {
    /**
     * Never read here, but creating it runs TestHost's constructor, which loads the mod before any
     * test reads ModItems.
     */
    private final TestHost host = new TestHost();
    /**
     * A plain item with no mod meaning, so it is protected only when something is added to it.
     */
    private final Item dirt = new Item(new Item.Properties());

    private static ItemStack book(Item item, String title) {
        ItemStack book = new ItemStack(item);
        // With a null title no title entry is written, which gives everythingElseIsNot its
        // untitled case.
        if (title != null) book.m_41784_().m_128359_("title", title);
        return book;
    }

    private ItemStack named(Item item, String name) {
        ItemStack stack = new ItemStack(item);
        stack.m_41714_(Component.m_237113_(name));
        return stack;
    }

    /** Fortune III and the given efficiency level. */
    private static ItemStack pickaxe(ItemStack stack, int efficiency) {
        stack.m_41663_(Enchantments.f_44987_, 3);
        stack.m_41663_(Enchantments.f_44984_, efficiency);
        return stack;
    }

    @Test
    void theTagTheModItemsTheStarterPickaxeNamedGearAndTheStoryBooksAreProtected() {
        ItemStack tagged = new ItemStack(dirt);
        // The tag alone must be enough, since this item has nothing else that could make it
        // protected.
        markProtected(tagged);
        assertTrue(isProtected(tagged));
        assertTrue(isProtected(new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get())));
        assertTrue(isProtected(new ItemStack(ModItems.FLASH_CAMERA.get())));
        assertTrue(isProtected(S6BookEvent.createNarrativeBook()));
        assertTrue(isProtected(S6BookEvent.createArtMinersDiaries()));
        assertTrue(isProtected(book(Items.f_42614_, "رسالة سبيد")));
        // The formatting codes sit only around the phrase. Compare everythingElseIsNot, where a
        // code inside the phrase must not match.
        assertTrue(isProtected(named(dirt, "§aسيف المحزم المليان§r!")));

        // The name is arbitrary and efficiency is 7, one above the 6 the starter pickaxe gets at
        // login. A renamed pickaxe at that level is expected to qualify.
        assertTrue(isStarterPickaxe(pickaxe(named(Items.f_42390_, "x"), 7)));
        assertTrue(isProtected(pickaxe(named(Items.f_42390_, "x"), 7)));
    }

    @Test
    void everythingElseIsNot() {
        assertFalse(isProtected(ItemStack.EMPTY));
        assertFalse(isProtected(new ItemStack(dirt)));
        assertFalse(isProtected(named(dirt, "المحزم§Bالمليان")));
        assertFalse(isProtected(book(Items.f_42615_, null)));
        assertFalse(isProtected(book(Items.f_42615_, "رسالة عادل")));
        assertFalse(isProtected(book(dirt, "رسالة سبيد")));

        // Efficiency 5 is below the starter's 6, so the same named pickaxe is expected to fail.
        assertFalse(isProtected(pickaxe(named(Items.f_42390_, "x"), 5)));
        assertFalse(isProtected(pickaxe(new ItemStack(Items.f_42390_), 6)));
        // This titled letter counts as protected but is not a story book, so the two checks are
        // not the same.
        assertFalse(isStoryBook(book(Items.f_42614_, "رسالة سبيد")));
    }
}
