/*
 * Tests the anomaly's effects on blocks, its spawning and removal, and the sounds and effects it
 * produces near players, in an overworld held at night. at() spawns an anomaly with its random
 * seeded to 183, so choices repeat. set, floor and air write and read single blocks, and sounds()
 * filters the level's recorded sounds by event. Several tests put a second player or anomaly near
 * x 3000 as a far control whose outcome must differ from the one near the origin.
 */
package com.example.abadimod;

import static net.minecraft.world.level.block.Blocks.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_;
import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.entity.*;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModSounds;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** World meddling, presence outside S6, atmosphere. */
class AnomalyWorldTest {
    /**
     * A test block with tag f_13095_ and the boolean property f_61446_, which the toggle tests
     * read back.
     */
    static final Block DOOR = new Block("door", Set.of(BlockTags.f_13095_), f_61446_);
    final TestHost h = new TestHost();
    final Level w = h.overworld;

    {
        // Runs for each test, since JUnit builds a fresh instance per test, so every test starts
        // at night.
        w.setDayTime(13000);
    }

    // An anomaly with a fixed seed.
    AnomalyEntity at(double x, double y) {
        var a = h.anomaly(h.overworld, x, y, 0);
        a.m_217043_().setSeed(183);
        return a;
    }

    void set(BlockPos p, Block b) {
        w.m_46597_(p, b.m_49966_());
    }

    void floor(int x, int y, int r) {
        var f = new Block("floor", Set.of());
        // A square of side 2r+1 centered on x and z 0 at height y; floor(x, 63, 2) gives a 5 by 5
        // under a player standing at 64.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - r, y, -r), new BlockPos(x + r, y, r))) set(p, f);
    }

    boolean air(BlockPos p) {
        return w.m_8055_(p).m_60795_();
    }

    List<Level.Sound> sounds(SoundEvent s) {
        return w.sounds.stream().filter(x -> x.sound().equals(s)).toList();
    }

    @Test
    void togglesADoorAndRemovesATorch() {
        h.login(0, 64, 0);
        at(10.5, 64);
        BlockPos door = new BlockPos(18, 66, 8), torch = new BlockPos(22, 69, -12);
        set(door, DOOR);
        set(torch, f_50081_);
        h.tick(80);
        assertTrue(w.m_8055_(door).m_61143_(f_61446_));
        assertEquals(door, sounds(SoundEvents.f_12627_).get(0).pos());
        assertTrue(air(torch));
    }

    @Test
    void removesEveryLightInTheBoxEachSecond() {
        at(0.5, 40);
        // 13 lights on the box's faces; 3 just outside and a plain block inside.
        Block[] b = {f_50081_, f_50082_, f_50139_, f_50140_, f_50681_, f_50682_, f_50683_, f_50684_, f_152482_, f_50141_, f_50144_, f_50386_, f_50701_,
                f_50081_, f_50081_, f_50081_, f_50080_};
        List<BlockPos> p = new ArrayList<>(List.of(new BlockPos(13, 40, 0), new BlockPos(0, 36, 0), new BlockPos(0, 46, 0), new BlockPos(0, 40, 5)));
        // Inserting at index i puts the 13 face positions ahead of the four fixed ones, matching
        // b: x steps by 2 from -12 to 12, y cycles from 37 to 45, and z alternates between -12 and
        // 12.
        for (int i = 0; i < 13; i++) p.add(i, new BlockPos(2 * i - 12, 37 + i % 9, i % 2 * 24 - 12));
        for (int i = 0; i < 17; i++) set(p.get(i), b[i]);
        h.tick(19);
        assertTrue(p.stream().noneMatch(this::air));
        h.tick(1);
        assertTrue(p.subList(0, 13).stream().allMatch(this::air));
        assertTrue(p.subList(13, 17).stream().noneMatch(this::air));
    }

    @Test
    void togglesTrapdoorsAndGatesNotFarDoors() {
        Block[] b = {new Block("trapdoor", Set.of(BlockTags.f_13055_), f_61446_), new Block("gate", Set.of(BlockTags.f_13036_), f_61446_), DOOR};
        BlockPos[] p = new BlockPos[3];
        for (int i = 0; i < 3; i++) {
            at(3000 * i + 0.5, 40);
            p[i] = new BlockPos(3000 * i + 8 + i / 2, 42, -8);
            w.m_46597_(p[i], b[i].m_49966_().m_61124_(f_61446_, i == 0));
        }
        h.tick(200);
        for (int i = 0; i < 3; i++) assertEquals(i == 1, w.m_8055_(p[i]).m_61143_(f_61446_));
        assertEquals(p[0], sounds(SoundEvents.f_12626_).get(0).pos());
    }

    @Test
    void glitchesNameAndBuildsByAnUnwatchedPlayer() {
        AnomalyEntity a = null;
        for (int x : new int[] {3000, 0}) {
            var p = h.login(x, 64, 0);
            if (x > 0) p.setLook(new Vec3(1, 0, 0));
            a = at(x + 10.5, 64);
            floor(x, 63, 2);
        }
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            h.tick(60);
            seen.add(a.isCustomNameVisible() ? a.getCustomName().getString() : "hidden");
        }
        assertEquals(Set.of("§kAbadi", "§kunkn0wn_7", "hidden"), seen);
        var placed = sounds(SoundEvents.f_12447_);
        assertEquals(1, placed.size());
        BlockPos q = placed.get(0).pos();
        assertTrue(Math.abs(q.x()) <= 2 && q.y() == 64 && Math.abs(q.z()) <= 2 && !air(q));
    }

    @Test
    void oneMainAnomalyThatLeavesByDay() {
        h.login(0, 64, 0);
        AnomalyEntity stalker = at(500, 64), decoy = at(-500, 64), a = at(10.5, 50), b = at(-10.5, 64), far = at(2100, 49.9);
        stalker.setStalker(true);
        decoy.configureAsDecoy();
        h.tick(100);
        assertFalse(b.isRemoved());
        h.tick(1);
        assertTrue(b.isRemoved());
        assertFalse(a.isRemoved());
        w.setDayTime(0);
        h.tick(1);
        assertTrue(a.isRemoved());
        assertFalse(stalker.isRemoved() || decoy.isRemoved() || far.isRemoved());
    }

    @Test
    void teleportsBesideAFarPlayerOnTheSurfaceOrUnderground() {
        // Blocks at y 69 and 19 in the columns with even x and z only.
        for (BlockPos q : BlockPos.m_121940_(new BlockPos(-240, 19, -240), new BlockPos(-160, 19, -160)))
            if (q.x() % 2 == 0 && q.z() % 2 == 0) {
                set(q, f_50080_);
                set(q.m_6630_(50), f_50080_);
            }
        var p = h.login(-200.5, 70, -200.5);
        var a = at(-200.5, 70);
        a.m_6034_(-200.5, 70, -101);
        // At 99.5 blocks from the player it stays put for 120 ticks; at 150 blocks it is moved
        // within 20 ticks to a spot 20 to 30 blocks away, one block above the surface heightmap.
        h.tick(120);
        assertEquals(-101, a.m_20189_());
        a.m_6034_(-200.5, 70, -50.5);
        h.tick(20);
        var c = a.m_20183_();
        double d = Math.hypot(a.m_20185_() + 200.5, a.m_20189_() + 200.5);
        assertTrue(d >= 20 && d <= 30);
        assertEquals(w.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, c.x(), c.z()) + 1, c.y());
        // With the player down at y 20, the move instead lands it at y 20 on a lower-layer block.
        p.m_6034_(-200.5, 20, -200.5);
        a.m_6034_(-200.5, 70, -50.5);
        h.tick(100);
        assertEquals(20, a.m_20186_());
        assertFalse(air(a.m_20183_().m_7495_()));
    }

    @Test
    void decoysSpawnBeyond40BlocksAndLast200Ticks() {
        AnomalyEntity m = null;
        for (int x : new int[] {3000, 0}) {
            h.login(x, 64, 0);
            m = at(x + (x > 0 ? 39.5 : 45.5), 64);
        }
        h.tick(420);
        var decoys = w.getEntities().stream().filter(e -> e instanceof AnomalyEntity a && a.isDecoy()).toList();
        assertEquals(1, decoys.size());
        var d = decoys.get(0);
        assertTrue(d.m_20270_(m) < 7.1);
        h.tick(199);
        assertFalse(d.isRemoved());
        h.tick(1);
        assertTrue(d.isRemoved());
    }

    @Test
    void staysStillWhileStaredAtThenCreepsAndWhispers() {
        var p = h.login(0, 64, 0);
        p.setLook(new Vec3(1, 0, 0));
        // Watched from beyond the stalking distance; checks 1-140 run from tick 120 to 2900.
        var a = at(58.5, 64);
        h.tick(2900);
        assertEquals(58.5, a.m_20185_());
        assertNull(a.m_21573_().getTarget());
        // Creative, so it can creep up without vanishing.
        p.creative = true;
        h.tick(20);
        assertSame(p, a.m_21573_().getTarget());
        assertEquals(0.4, a.m_21573_().getSpeed());
        h.tick(420);
        assertTrue(a.m_20270_(p) < 2);
        assertEquals(1, sounds(ModSounds.WHISPER.get()).stream().filter(s -> s.source() == SoundSource.HOSTILE).count());
    }

    @Test
    void vanishesNearASurvivalPlayerInPhase1() {
        var p = h.login(0, 64, 0);
        p.creative = true;
        var a = at(2.5, 64);
        h.tick(20);
        p.creative = false;
        a.setPhase(2);
        h.tick(20);
        a.setPhase(1);
        h.tick(8);
        assertFalse(a.isRemoved());
        h.tick(1);
        assertTrue(a.isRemoved());
    }

    @Test
    void heartbeatHeldOffByItsCooldown() {
        h.login(0, 64, 0).f_19797_ = 500;
        at(3.5, 64);
        // Beats fall due every 12 ticks; the 15-tick cooldown skips the one at 24.
        h.tick(40);
        var beat = new Level.Sound(ModSounds.HEARTBEAT.get(), new BlockPos(0, 64, 0), SoundSource.HOSTILE, 1, 1);
        // The two beats, at ticks 12 and 36, are both at the player's block (0, 64, 0) with a
        // HOSTILE source.
        assertEquals(List.of(beat, beat), sounds(ModSounds.HEARTBEAT.get()));
    }

    @Test
    void noHeartbeatInCombatBesideTalkersOrFrom15Blocks() {
        var p = h.login(0, 64, 0);
        var a = at(3.5, 64);
        h.tick(40);
        p.f_19797_ = 500;
        for (var t : List.of(ModEntities.THEYAB.get().m_20615_(w), ModEntities.SPEED_DECOY.get().m_20615_(w))) {
            t.m_6034_(60, 64, 0);
            w.m_7967_(t);
            h.tick(40);
            t.m_146870_();
        }
        a.m_6034_(15, 64, 0);
        h.tick(40);
        assertEquals(List.of(), sounds(ModSounds.HEARTBEAT.get()));
    }

    @Test
    void darknessAndCaveSoundUndergroundWithin7Blocks() {
        // Player at y -30. After the anomaly moves from 7 to 5.5 blocks away, within 25 ticks the
        // player has f_216964_ with duration 100, and one f_215762_ sound has played.
        var p = h.login(0, -30, 0);
        var a = at(7, -30);
        h.tick(50);
        a.m_6034_(5.5, -30, 0);
        h.tick(25);
        assertEquals(100, p.effects.get(net.minecraft.world.effect.MobEffects.f_216964_).duration());
        assertEquals(1, sounds(SoundEvents.f_215762_).size());
    }
}
