/*
 * Drives the mod's login, recovery and dimension-change handlers through a TestHost. It checks the
 * player's inventory, known recipes and the book sounds recorded by each level. Every test begins
 * with a player already logged in at the overworld origin, so the first-login gifts are in place.
 * stacks() lists the filled slots in slot order, which lets a test take the letter as element 0,
 * the pickaxe as 1 and the S6 diary as 2. Removing an item shifts those indexes.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.util.ModProtectedItems;

import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class S6BookEventTest {
    private final TestHost host = new TestHost();
    /**
     * Logging in inside a field initializer means each test starts after one login event has
     * already been posted.
     */
    private final ServerPlayer player = host.login(0.5, 64, 0.5);

    private List<ItemStack> stacks() {
        Inventory inv = player.m_150109_();
        // Empty slots are skipped, so list positions count only filled slots.
        return java.util.stream.IntStream.range(0, inv.m_6643_()).mapToObj(inv::m_8020_).filter(s -> !s.m_41619_()).toList();
    }

    private long count(java.util.function.Predicate<ItemStack> kind) {
        return stacks().stream().filter(kind).count();
    }

    private List<Level.Sound> bookSounds(Level level) {
        // Only this one sound is kept, and the tests use it to count book deliveries per level.
        return level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_11714_).toList();
    }

    @Test
    void firstLoginGivesLetterPickaxeRecipeAndSoundOnlyOnce() {
        ItemStack letter = stacks().get(0);
        assertTrue(ModProtectedItems.isNarrativeBook(letter));
        assertEquals(6, ((ListTag) letter.m_41783_().get("pages")).size());
        ItemStack pickaxe = stacks().get(1);
        assertTrue(pickaxe.m_150930_(Items.f_42390_));
        assertEquals("§bالمحزم المليان", pickaxe.m_41786_().getString());
        assertEquals(3, pickaxe.getEnchantmentLevel(Enchantments.f_44987_));
        assertEquals(3, pickaxe.getEnchantmentLevel(Enchantments.f_44986_));
        assertEquals(6, pickaxe.getEnchantmentLevel(Enchantments.f_44984_));
        assertTrue(pickaxe.m_41783_().m_128471_(ModProtectedItems.PROTECTED_TAG));
        assertEquals(1, player.knownRecipes.size());
        assertEquals("abadimod:flash_camera", player.knownRecipes.get(0).id().toString());
        assertEquals("abadimod:flash_camera", player.knownRecipes.get(0).resultItem());
        // Volume 1.0 marks the first-login sound. The recovery test expects 0.8, which tells the
        // two apart.
        assertEquals(1.0f, bookSounds(host.overworld).get(0).volume());

        // A second login event for the same player must add nothing: still two stacks, one recipe
        // and one sound. Gifts are expected once per player, not once per event.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(2, stacks().size());
        assertEquals(1, player.knownRecipes.size());
        assertEquals(1, bookSounds(host.overworld).size());
    }

    @Test
    void recoveryGivesBackOnlyWhatIsMissingAfterItsFlagEveryMinute() {
        // Takes the letter out, then puts f_19797_ where one tick will not reach the recovery
        // check.
        player.m_150109_().m_36057_(stacks().get(0));
        player.f_19797_ = 1000;
        host.tick(1);
        assertEquals(0, count(ModProtectedItems::isNarrativeBook));
        // Recovery is expected on the tick after 1199 but not after 1000, which fits a check every
        // 1200 ticks (one minute at 20 ticks a second).
        player.f_19797_ = 1199;
        host.tick(1);
        assertEquals(1, count(ModProtectedItems::isNarrativeBook));
        // The recovery sound is the second one recorded, quieter at 0.8 than the login sound.
        assertEquals(0.8f, bookSounds(host.overworld).get(1).volume());
        assertEquals(1, count(ModProtectedItems::isStarterPickaxe));
        // Only what is missing returns. The pickaxe was still held, and the diary was never given
        // because the player never entered S6.
        assertEquals(0, count(ModProtectedItems::isS6DiaryBook));

        // With the letter back in its old slot, element 1 is the pickaxe again. A login then
        // restores only the pickaxe, bringing the count back to two.
        player.m_150109_().m_36057_(stacks().get(1));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, count(ModProtectedItems::isStarterPickaxe));
        assertEquals(2, stacks().size());
    }

    @Test
    void whatDoesNotFitIsDroppedAtThePlayer() {
        // A new player who is not logged in yet, so the inventory can be filled before the login
        // gifts arrive.
        ServerPlayer full = new ServerPlayer(host.server, host.overworld, "Full");
        full.m_6034_(10, 64, 10);
        Item dirt = new Item(new Item.Properties());
        // Every slot gets a dirt stack, so nothing handed out at login can fit.
        for (int i = 0; i < full.m_150109_().m_6643_(); i++) full.m_150109_().setItem(i, new ItemStack(dirt));
        host.server.login(full);
        List<ItemStack> dropped = host.overworld.getEntities().stream()
                .filter(e -> e instanceof ItemEntity item && item.m_20270_(full) < 1).map(e -> ((ItemEntity) e).getItem()).toList();
        assertEquals(2, dropped.size());
        assertTrue(ModProtectedItems.isNarrativeBook(dropped.get(0)));
        assertTrue(ModProtectedItems.isStarterPickaxe(dropped.get(1)));
    }

    @Test
    void enteringS6GivesSpeedsDiaryOnceAndLaterEntriesRecoverIt() {
        player.changeDimension(host.s6);
        // The diary is the third filled stack, after the letter and the pickaxe.
        ItemStack diary = stacks().get(2);
        assertTrue(ModProtectedItems.isS6DiaryBook(diary));
        assertEquals(7, ((ListTag) diary.m_41783_().get("pages")).size());
        assertEquals(1, bookSounds(host.s6).size());

        player.changeDimension(host.overworld);
        // Entering S6 again while still holding the diary must not add a second copy.
        player.changeDimension(host.s6);
        assertEquals(3, stacks().size());
        player.m_150109_().m_36057_(diary);
        // After the diary is removed, going back to the overworld gives nothing back; the next
        // entry into S6 does.
        player.changeDimension(host.overworld);
        assertEquals(0, count(ModProtectedItems::isS6DiaryBook));
        player.changeDimension(host.s6);
        assertEquals(1, count(ModProtectedItems::isS6DiaryBook));
    }
}
