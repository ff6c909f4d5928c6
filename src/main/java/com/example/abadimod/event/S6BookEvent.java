/*
 * Hands out and keeps restoring a server player's starting items: a written story book, an
 * enchanted protected tool and a camera recipe on login, and a second written book on entering the
 * ART_MINERS_S6_LEVEL dimension. The login and dimension-change handlers grant each set once,
 * record that with a boolean in the player's persistent data, and on later visits call
 * tryRecoverBooks instead. The per-player tick handler forwards every server tick to
 * S6HorrorDirector and runs the same recovery once every 1200 ticks. Recovery scans the inventory
 * with ModProtectedItems predicates and rebuilds any missing item from the same factory methods
 * used for the first grant. A separate handler replaces scare TNT explosions with effect-only
 * ones.
 */
package com.example.abadimod.event;

import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.util.ModHorrorEffects;
import com.example.abadimod.util.ModProtectedItems;

import java.util.Collections;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Registered on the Forge event bus, so Forge calls each static SubscribeEvent method; the class
 * keeps no state of its own, and all progress lives in player persistent data.
 */
@Mod.EventBusSubscriber(modid = "abadimod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class S6BookEvent {

    // ==================== أحداث التشغيل ====================
    @SubscribeEvent
    public static void onPlayerSpawn(@Nonnull PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are handled, and the bound ServerPlayer is what the persistent-data
        // and recipe calls below need.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // أول دخول: إعطاء الكتاب + معول البداية + وصفة الكاميرا
        if (!player.getPersistentData().m_128471_("has_story_book")) {
            // The has_story_book flag is set only after the book, tool, recipe and sound, so a
            // player who already has the flag skips this whole block.
            ItemStack book = createNarrativeBook();
            // giveItemToPlayer puts the stack into the inventory and drops whatever doesn't fit at
            // the player, so a full inventory still receives the item.
            ItemHandlerHelper.giveItemToPlayer(player, book);

            ItemStack pickaxe = createStarterPickaxe();
            ItemHandlerHelper.giveItemToPlayer(player, pickaxe);

            // منح وصفة الكاميرا
            if (player.f_8924_ != null) {
                ResourceLocation recipeId = new ResourceLocation("abadimod", "flash_camera");
                // The recipe is looked up by the id abadimod:flash_camera; if no such recipe is
                // loaded, ifPresent skips the award and the rest of the grant still runs.
                player.f_8924_.m_129894_().m_44043_(recipeId).ifPresent(recipe -> {
                    player.m_7281_(Collections.singletonList(recipe));
                });
            }

            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1f, 1f);
            // This flag also gates the tool check in tryRecoverBooks, so setting it here makes
            // later recovery cover both the book and the tool.
            player.getPersistentData().m_128379_("has_story_book", true);
        } else {
            // Returning players get any missing item back at once instead of waiting for the next
            // 1200-tick check.
            tryRecoverBooks(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is used, so each tick is handled once rather than twice.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
            if (event.player instanceof ServerPlayer player) {
                // The director is ticked on every tick, before the 1200-tick gate below, so its
                // timing does not depend on recovery.
                S6HorrorDirector.tick(player);
                // فحص كل دقيقة (1200 تك = 60 ثانية)
                if (player.f_19797_ % 1200 != 0) return;
                // Reached only when the player's counter is a multiple of 1200, e.g. at 1200, 2400
                // and 3600.
                tryRecoverBooks(player);
            }
        }
    }

    /**
     * A scare TNT's own explosion is cancelled and a block-sparing one plays at its place instead.
     */
    @SubscribeEvent
    public static void onExplosionStart(ExplosionEvent.Start event) {
        if (ModHorrorEffects.isScareTntExplosion(event.getLevel(), event.getExplosion())) {
            event.setCanceled(true);
            // The cast requires the level to be a ServerLevel whenever isScareTntExplosion
            // matches; the replacement effects play at the cancelled explosion's position.
            ModHorrorEffects.playScareExplosionEffects((ServerLevel) event.getLevel(), event.getExplosion().getPosition());
        }
    }

    // ==================== معول البداية ====================
    public static ItemStack createStarterPickaxe() {
        // A fresh stack is built on each call, so tryRecoverBooks replaces a lost tool with an
        // identical one.
        ItemStack pickaxe = new ItemStack(Items.f_42390_);
        
        pickaxe.m_41663_(Enchantments.f_44987_, 3);
        pickaxe.m_41663_(Enchantments.f_44986_, 3);
        pickaxe.m_41663_(Enchantments.f_44984_, 6);
        
        // إعطاءها اسم رنان
        pickaxe.m_41714_(Component.m_237113_("§bالمحزم المليان"));
        
        // تعليمه كعنصر محمي
        ModProtectedItems.markProtected(pickaxe);
        return pickaxe;
    }

    /**
     * Applies the same protected mark to any given stack and returns that same stack, so a caller
     * can mark and use an item in one expression.
     */
    public static ItemStack markStarterGear(ItemStack stack) {
        ModProtectedItems.markProtected(stack);
        return stack;
    }

    // ==================== الكتاب الأساسي ====================
    public static ItemStack createNarrativeBook() {
        ItemStack book = new ItemStack(Items.f_42615_);
        // The tag fetched here belongs to the stack, so the title, author and pages written into
        // it shape the resulting written book.
        CompoundTag nbt = book.m_41784_();
        nbt.m_128359_("title", "§bرسالة عادل");
        nbt.m_128359_("author", "ImJFG");
        // Setting resolved to true marks the page JSON as already resolved, so the book shows the
        // stored text without resolving components again.
        nbt.m_128379_("resolved", true);

        ListTag pages = new ListTag();
        
        String p1 = "هلا عبادي انا عادل \nاذا وصلتك هذي الرسالة أظن الدور جا عليك الحين.\n\nبحاول أساعدك، لأني جربت قبلك وما قدرت أحل اللغز هذا…";
        // Each page is stored as a JSON string: the plain text is wrapped in a literal component
        // and serialized, so its newline escapes become line breaks in the book.
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p1))));

        String p2 = "وفي خبر مؤسف لازم تعرفه:\nذياب وسبيد دخلوا قبلك، لكن فات الأوان عليهم…\nوالحين هم عالقين داخل عالم “أرت ماينرز الموسم السادس”.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p2))));

        String p3 = "اسمعني زين…\nانتبه من الوحش اللي يشبهك.\nهذا الشي يقتلك بضربة وحدة،\nولا دروع ولا توتم يقدر ينقذك.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p3))));

        String p4 = "سلاحك الوحيد ضده هو الكاميرا.\nفلاش الكاميرا يوقفه لثواني بسيطة ويعطيك فرصة تهرب…\nلكن انتبه، البطارية تخلص بسرعة.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p4))));

        String p5 = "إذا تبي تدخل وتحل اللغز،\nبتلقى مبنى داخل العالم… ادخله.\nجوا راح تلاقي كمبيوتر، وإذا شغلته بيسحبك مباشرة لعالم “أرت ماينرز”.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p5))));

        String p6 = "ومن هناك تبدأ الألغاز…\nخلك ذكي، محنك، ودقيق بكل تحركاتك\n\nشي اخير: ذياب و سبيد متغيرين جدا \nلا تعاملهم على انهم اخوياك القديمين.. انتبه!";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p6))));

        // The pages are attached only after all six are built, and list order is reading order.
        nbt.m_128365_("pages", pages);
        return book;
    }

    // ==================== كتاب أرت ماينرز (S6) ====================
    @SubscribeEvent
    public static void onDimensionChange(@Nonnull PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // إذا دخل اللاعب عالم أرت ماينرز الموسم السادس
        if (event.getTo().equals(ModDimensions.ART_MINERS_S6_LEVEL)) {
            // The diary is granted or recovered only on arrival in this one dimension; moves into
            // any other dimension do nothing here.
            if (!player.getPersistentData().m_128471_("hasReceivedS6Book")) {
                ItemStack book = createArtMinersDiaries();
                ItemHandlerHelper.giveItemToPlayer(player, book);
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_11714_, SoundSource.PLAYERS, 1f, 1f);
                player.getPersistentData().m_128379_("hasReceivedS6Book", true);
            } else {
                // Repeat entries run the full recovery, so the story book and tool are restored
                // here too, not only the diary.
                tryRecoverBooks(player);
            }
        }
    }

    /**
     * Each of the three checks is independent: a flag shows the item was granted before, and an
     * inventory scan decides whether a copy is needed. Only the player's inventory is scanned, so
     * an item kept anywhere else counts as missing and a new copy is given.
     */
    private static void tryRecoverBooks(ServerPlayer player) {
        // فحص كتاب الرواية
        if (player.getPersistentData().m_128471_("has_story_book") && !hasNarrativeBook(player)) {
            ItemHandlerHelper.giveItemToPlayer(player, createNarrativeBook());
            // Recovered books play the same sound as the first grant, at volume 0.8 instead of 1.
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 0.8f, 1f);
        }

        // فحص معول البداية
        if (player.getPersistentData().m_128471_("has_story_book") && !hasStarterPickaxe(player)) {
            // The tool is keyed on has_story_book because it is granted alongside the story book,
            // and its recovery plays no sound.
            ItemHandlerHelper.giveItemToPlayer(player, createStarterPickaxe());
        }

        // فحص كتاب أرت ماينرز
        if (player.getPersistentData().m_128471_("hasReceivedS6Book") && !hasS6DiaryBook(player)) {
            ItemHandlerHelper.giveItemToPlayer(player, createArtMinersDiaries());
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 0.8f, 1f);
        }
    }

    /**
     * Walks every slot index of the inventory container, returning true at the first match and
     * false for an inventory with no match; hasNarrativeBook and hasS6DiaryBook use the same loop
     * with a different predicate.
     */
    private static boolean hasStarterPickaxe(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (ModProtectedItems.isStarterPickaxe(stack)) return true;
        }
        return false;
    }

    private static boolean hasNarrativeBook(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (ModProtectedItems.isNarrativeBook(player.m_150109_().m_8020_(i))) return true;
        }
        return false;
    }

    private static boolean hasS6DiaryBook(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (ModProtectedItems.isS6DiaryBook(player.m_150109_().m_8020_(i))) return true;
        }
        return false;
    }

    public static ItemStack createArtMinersDiaries() {
        // Built the same way as createNarrativeBook but with seven pages; a new stack is made on
        // each call, so the first grant and every recovery produce identical books.
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag nbt = book.m_41784_();
        nbt.m_128359_("title", "رسالة سبيد");
        nbt.m_128359_("author", "Speed");
        nbt.m_128379_("resolved", true);

        ListTag pages = new ListTag();

        String p1 = "هذا الكتاب لأي عضو من أرت ماينرز ممكن يدخل العالم هذا ويحل الألغاز، أنا سبيد.\n\nوبحاول أساعدك تلاقي الـ 5 أقراص عشان تقدر تطلع من العالم هذا.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p1))));

        String p2 = "اللغز الأول (متجر الحبر):\n\nاذهب إلى ركن الندم، المكان اللي بنيته وتعبت عليه وما شريت منه شي. لا تلمس الحبر بيدك، بل احرقه بنور الكاميرا. عندما تصرخ الجدران، سيظهر القرص الأول.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p2))));

        String p3 = "اللغز الثاني:\n\nطمعك في الدايموند راح يكسر كل شي حولك، خذ أرباحك من الصندوق وراح تستيقظ لعنة الزجاج.\n\n(بعدها حاول تبحث عن القرص بين الشظايا)";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p3))));

        String p4 = "اللغز الثالث:\n\nما تقدر تلاقيه وأنت صاحي وفي وعيك... ابحث عنه في أحلامك. نام على السرير وخلي أذانك صاغية للهمسات، اسمع وطبق الشي اللي يطلبه منك الصوت.\n\n(نصيحة: نفذ كل شي بشكل صحيح)";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p4))));

        String p5 = "اللغز الرابع:\n\nشبح ملك النصب ومدير الترفيه ينتظرك في أول لعبة بدأ فيها نصب. قدمله حبة دايموند وحديد وذهب، وانتبه تحط شي ثاني في الصندوق لأن عقابه شنيع.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p5))));

        String p6 = "اللغز الخامس:\n\nالقرص الأخير مع البطل اللي كسر خشمك زمان، ذياب ينتظرك في الأرينا عشان ينهي المباراة الأخيرة.\n\nاهزمه واقتلع القرص الأخير.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p6))));

        String p7 = "اذا جمعت كل الاقراص حطهم في الكمبيوتر.";
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p7))));

        nbt.m_128365_("pages", pages);
        return book;
    }
}
