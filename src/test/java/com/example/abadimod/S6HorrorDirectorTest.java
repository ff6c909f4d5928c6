/*
 * Checks what players in S6 receive as they hold more corrupted hard drives: chat messages, sounds
 * recorded by the S6 level, an effect, and spawned entities. holdDisks sets the count by putting a
 * disk stack in inventory slot 20 and ticking once. milestones() picks the milestone lines out of
 * the player's chat by a shared bracketed marker. The tests expect an intro once, one milestone
 * for each newly reached count and no replays. They also expect nothing outside S6, no scare TNT
 * near a puzzle site, and random scares that never break blocks.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.registry.ModSounds;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class S6HorrorDirectorTest {
    private final TestHost host = new TestHost();
    private final ServerPlayer player = host.login(0.5, 64, 0.5);

    private void holdDisks(int count) {
        // A count of zero clears the slot instead of building a stack with no items. The tick lets
        // the new count be seen.
        player.m_150109_().setItem(20, count == 0 ? net.minecraft.world.item.ItemStack.EMPTY : TestHost.disks(count));
        host.tick(1);
    }

    private List<String> milestones() {
        return player.messages.stream().map(m -> m.getString()).filter(m -> m.contains("[ذاكرة")).toList();
    }

    private boolean tntNearby() {
        return host.s6.getEntities().stream().anyMatch(e -> e instanceof PrimedTnt);
    }

    @Test
    void introOnceThenEachNewDiskPlaysItsMilestone() {
        player.changeDimension(host.s6);
        host.tick(5);
        // The intro is expected to send four messages within five ticks and play a whisper at
        // volume 0.6.
        assertEquals(4, player.messages.size());
        assertTrue(host.s6.sounds.stream().anyMatch(s -> s.sound() == ModSounds.WHISPER.get() && s.volume() == 0.6f));
        holdDisks(1);
        assertEquals(List.of("§6§l[ذاكرة 1/5] §r§7متجر الحبر — §fالجدران تهمس..."), milestones());
        assertTrue(host.s6.sounds.stream().anyMatch(s -> s.sound() == ModSounds.SPEED_DIALOG_1.get()));
        assertEquals(60, player.effects.get(MobEffects.f_216964_).duration());
        // Going from 1 to 3 disks is expected to play milestones 2 and 3 together. It should also
        // spawn primed TNT in S6 and send exactly one message with the prefix checked below.
        holdDisks(3);
        assertEquals(3, milestones().size());
        assertTrue(tntNearby());
        assertEquals(1, player.messages.stream().filter(m -> m.getString().startsWith("§6[أرت")).count());
    }

    @Test
    void disksHeldOnTheFirstVisitCountAsReachedAndNoMilestoneReplays() {
        // Two disks held before the first entry count as already reached, so no milestone plays.
        // Dropping to 0 and back to 2 must not replay them.
        player.m_150109_().setItem(20, TestHost.disks(2));
        player.changeDimension(host.s6);
        host.tick(1);
        assertTrue(milestones().isEmpty());
        holdDisks(0);
        holdDisks(2);
        assertTrue(milestones().isEmpty());
        // Going from 2 to 7 disks plays only milestones 3, 4 and 5, and the last still reads 5/5
        // even though more than five disks are held.
        holdDisks(7);
        assertEquals(3, milestones().size());
        assertTrue(milestones().get(2).contains("5/5"));
    }

    @Test
    void nothingOutsideS6AndNoScareTntNearAPuzzleSite() {
        holdDisks(2);
        // Disks held in the overworld for 120 ticks must produce no messages at all.
        host.tick(120);
        assertTrue(player.messages.isEmpty());

        // This spot is treated as near a puzzle site. The 2 disks from the overworld count as
        // reached on entry, so raising the count to 5 plays milestones 3 to 5 but must spawn no
        // TNT.
        player.m_6034_(158, 63, 380);
        player.changeDimension(host.s6);
        host.tick(1);
        holdDisks(5);
        assertEquals(3, milestones().size());
        assertFalse(tntNearby());
    }

    @Test
    void randomScaresComeEverySixtyTicksFromTheDiskCount() {
        // Seeding f_46441_ with 7 makes the random rolls repeatable. 60 × 60 ticks gives sixty
        // sixty-tick intervals with 5 disks held.
        host.s6.f_46441_.setSeed(7);
        player.changeDimension(host.s6);
        holdDisks(5);
        host.tick(60 * 60);
        List<Level.Sound> whispers = host.s6.sounds.stream().filter(s -> s.sound() == ModSounds.WHISPER.get() && s.volume() == 0.5f).toList();
        assertFalse(whispers.isEmpty());
        assertFalse(host.s6.explosions.isEmpty());
        // Every scare explosion must use interaction NONE, so random scares never break blocks.
        assertTrue(host.s6.explosions.stream().allMatch(e -> e.interaction() == Level.ExplosionInteraction.NONE));
    }
}
