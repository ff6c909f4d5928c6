/*
 * Runs a per-tick horror sequence for players in the ART_MINERS_S6_LEVEL dimension, driven by how
 * many corrupted hard drive disks they carry. tick counts the disks, compares the count with the
 * one stored in the player's persistent data, and plays each newly reached milestone from 1 to 5
 * once. A one-time intro runs first, and random scares are rolled on a fixed interval. Milestone
 * flags and the stored disk count live in persistent data, so progress survives between ticks.
 */
package com.example.abadimod.event;

import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.ModSounds;
import com.example.abadimod.util.ModHorrorEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class S6HorrorDirector {
    /**
     * Stores the disk count from the previous tick; it is rewritten at the end of every tick that
     * reaches the bottom of tick, so drops in the count are recorded too.
     */
    private static final String KEY_DISK_TRACKER = "abadimod_s6_disk_count";
    private static final String KEY_INTRO = "abadimod_s6_intro_shown";
    /**
     * Suffixed with the milestone number 1 to 5; a set flag stops that milestone from playing
     * again.
     */
    private static final String KEY_MILESTONE_PREFIX = "abadimod_s6_milestone_";

    private S6HorrorDirector() {
    }

    public static void tick(ServerPlayer player) {
        if (!player.m_9236_().m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL)) return;

        int disks = countDisks(player);
        int last = player.getPersistentData().m_128451_(KEY_DISK_TRACKER);

        // Intro - show once and mark disks already held as reached so their milestones do not fire.
        if (!player.getPersistentData().m_128471_(KEY_INTRO)) {
            showIntro(player);
            player.getPersistentData().m_128379_(KEY_INTRO, true);
            // A stored count of zero with disks already in hand means the player came in carrying
            // them. For example, 3 disks marks milestones 1 to 3 without playing them, and the
            // early return also skips this tick's scare roll.
            if (last == 0 && disks > 0) {
                for (int m = 1; m <= disks && m <= 5; m++) {
                    player.getPersistentData().m_128379_(KEY_MILESTONE_PREFIX + m, true);
                }
                player.getPersistentData().m_128405_(KEY_DISK_TRACKER, disks);
                return;
            }
        }

        // Update milestones one disk at a time, in order.
        if (disks > last) {
            // Starting at last + 1 plays every skipped milestone in order within one tick. For
            // example, going from 2 to 4 disks plays 3 and then 4. Milestones above 5 are ignored.
            for (int milestone = last + 1; milestone <= disks && milestone <= 5; milestone++) {
                // The flag check stops replays when a player drops disks and picks them up again,
                // because the lowered stored count would otherwise restart the loop below
                // milestones already seen.
                if (!player.getPersistentData().m_128471_(KEY_MILESTONE_PREFIX + milestone)) {
                    playMilestone(player, milestone);
                    player.getPersistentData().m_128379_(KEY_MILESTONE_PREFIX + milestone, true);
                }
            }
        }

        // Random scares (lightning, TNT or whispers) based on disk count.
        if (player.f_19797_ % 60 == 0) {
            handleRandomScares(player, disks);
        }

        player.getPersistentData().m_128405_(KEY_DISK_TRACKER, disks);
    }

    private static void handleRandomScares(ServerPlayer player, int disks) {
        Level level = player.m_9236_();
        // The higher the number of disks, the more likely scares occur.
        double chance = 0.02 + (disks * 0.03);
        if (level.f_46441_.m_188500_() < chance) {
            // The switch handles only the values 0, 1 and 2.
            int type = level.f_46441_.m_188503_(3);
            BlockPos pos = player.m_20183_();
            
            switch (type) {
                case 0 -> spawnVisualLightning(level, player); // Lightning (visual only)
                case 1 -> { // Scare TNT, only away from puzzle sites
                    if (isFarFromPuzzleSites(pos)) {
                        // Each axis offset is a random sign times 5.0 plus a scaled random value,
                        // so the TNT lands at least 5 blocks from the player along both axes.
                        double ox = (level.f_46441_.m_188499_() ? 1 : -1) * (5.0 + level.f_46441_.m_188500_() * 5.0);
                        double oz = (level.f_46441_.m_188499_() ? 1 : -1) * (5.0 + level.f_46441_.m_188500_() * 5.0);
                        ModHorrorEffects.spawnScareTnt(player.m_284548_(), player.m_20185_() + ox, player.m_20186_(), player.m_20189_() + oz);
                    }
                }
                case 2 -> level.m_5594_(null, pos, ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.5f, 0.4f);
            }
        }
    }

    private static void showIntro(ServerPlayer player) {
        player.m_213846_(Component.m_237113_("§7━━━━━━━━━━━━━━━━━━━━━━━━"));
        player.m_213846_(Component.m_237113_("§6[أرت ماينرز S6] §fاتبع §eكتاب سبيد§f. كل قرص = ذاكرة واحدة."));
        player.m_213846_(Component.m_237113_("§7الرعب يزداد كلما جمعت المزيد من الأقراص... استعد."));
        player.m_213846_(Component.m_237113_("§7━━━━━━━━━━━━━━━━━━━━━━━━"));
        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.6f, 0.8f);
    }

    /**
     * The disks parameter holds the milestone number, not the live count. Values outside 1 to 5
     * match no case and do nothing.
     */
    private static void playMilestone(ServerPlayer player, int disks) {
        Level level = player.m_9236_();
        BlockPos pos = player.m_20183_();
        switch (disks) {
            case 1 -> {
                player.m_213846_(Component.m_237113_("§6§l[ذاكرة 1/5] §r§7متجر الحبر — §fالجدران تهمس..."));
                player.m_213846_(Component.m_237113_("§8<سبيد> §7تذكرت؟ هنا ما أحد اشترى مني..."));
                level.m_5594_(null, pos, ModSounds.SPEED_DIALOG_1.get(), SoundSource.VOICE, 1.0f, 1.0f);
                // Brief darkness
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
            }
            case 2 -> {
                player.m_213846_(Component.m_237113_("§6§l[ذاكرة 2/5] §r§7لعنة الزجاج — §fالأرض تهتز تحتك."));
                player.m_213846_(Component.m_237113_("§8<النظام> §7شظايا الماضي ما زالت حادة..."));
                // Spawn TNT only if far from puzzle sites
                if (isFarFromPuzzleSites(pos)) {
                    // Milestone 2 places its TNT 4 blocks along positive X, and milestone 5 places
                    // it 4 blocks along negative X.
                    ModHorrorEffects.spawnScareTnt(player.m_284548_(), player.m_20185_() + 4.0, player.m_20186_(), player.m_20189_());
                }
                level.m_5594_(null, pos, SoundEvents.f_11983_, SoundSource.HOSTILE, 0.8f, 0.6f);
            }
            case 3 -> {
                player.m_213846_(Component.m_237113_("§6§l[ذاكرة 3/5] §r§7أحلام مظلمة — §fلا تغمض عينك طويل."));
                player.m_213846_(Component.m_237113_("§8<النظام> §7الهمسات تزداد قرب السرير..."));
                level.m_5594_(null, pos, ModSounds.WHISPER_BEHIND.get(), SoundSource.AMBIENT, 1.2f, 0.7f);
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
            }
            case 4 -> {
                player.m_213846_(Component.m_237113_("§6§l[ذاكرة 4/5] §r§7الملاهي — §fملك النصب يراقب الصندوق."));
                player.m_213846_(Component.m_237113_("§8<سبيد> §7لا تحط غير الذهب والحديد والدايموند..."));
                spawnVisualLightning(level, player);
                level.m_5594_(null, pos, ModSounds.SPEED_DIALOG_4.get(), SoundSource.VOICE, 1.0f, 1.0f);
            }
            case 5 -> {
                player.m_213846_(Component.m_237113_("§a§l[ذاكرة 5/5] §r§fكل الذكريات جُمعت!"));
                player.m_213846_(Component.m_237113_("§e§l→ §fارجع للكمبيوتر وضع الأقراص الخمسة لإنهاء البث."));
                // Fire TNT only if far from puzzle sites
                if (isFarFromPuzzleSites(pos)) {
                    ModHorrorEffects.spawnScareTnt(player.m_284548_(), player.m_20185_() - 4.0, player.m_20186_(), player.m_20189_());
                }
                level.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0f, 0.5f);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, false, false));
            }
        }
    }

    /**
     * Both sites must be far for this to return true, so being near either one blocks every TNT
     * spawn in this class.
     */
    private static boolean isFarFromPuzzleSites(BlockPos pos) {
        // Puzzle site positions in S6; "far" means more than 100 blocks away
        BlockPos arena = new BlockPos(158, 63, 404);
        BlockPos altar = new BlockPos(-124, 83, 590);
        // 10000 is 100 squared, so these are squared distances compared against the 100-block
        // radius.
        return pos.m_123331_(arena) > 10000 && pos.m_123331_(altar) > 10000;
    }

    private static void spawnVisualLightning(Level level, Player player) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        // The spawn is skipped if no bolt is created.
        if (bolt != null) {
            // Offset 8 blocks on X and Z so the bolt never strikes the player's own position.
            bolt.m_6027_(player.m_20185_() + 8, player.m_20186_(), player.m_20189_() + 8);
            bolt.m_20874_(true); // Visual only
            level.m_7967_(bolt);
        }
    }

    /**
     * Sums stack sizes across every inventory slot, so several stacks add together. This total
     * drives both the milestones and the scare chance.
     */
    public static int countDisks(Player player) {
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(ModItems.CORRUPTED_HARD_DRIVE.get())) {
                count += stack.m_41613_();
            }
        }
        return count;
    }
}
