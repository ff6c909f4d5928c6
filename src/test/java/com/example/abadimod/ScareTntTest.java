/*
 * Checks that TNT spawned through ModHorrorEffects.spawnScareTnt leaves a neighbouring stone block
 * standing, while plain primed TNT with the same fuse breaks it. Each test places stone beside the
 * spawn point, ticks through the fuse and then reads the level's recorded sounds, explosions and
 * block states.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.util.ModHorrorEffects;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class ScareTntTest {
    private final TestHost host = new TestHost();
    private final Block stone = new Block("stone", Set.of());
    private final BlockPos beside = new BlockPos(11, 64, 10);

    @Test
    void scareTntSparesTheBlocksAndPlaysABlockSparingExplosionInstead() {
        host.s6.m_46597_(beside, stone.m_49966_());
        ModHorrorEffects.spawnScareTnt(host.s6, 10.5, 64, 10.5);
        assertEquals(SoundEvents.f_12512_, host.s6.sounds.get(0).sound());
        // Nothing has exploded after 19 ticks and the next tick sets it off, so the scare fuse is
        // 20 ticks.
        host.tick(19);
        assertTrue(host.s6.explosions.isEmpty());
        host.tick(1);
        assertTrue(host.s6.m_8055_(beside).m_60713_(stone));
        assertEquals(1, host.s6.explosions.size());
        // The explosion is expected to have no source entity, interaction NONE and the spawn x of
        // 10.5.
        assertNull(host.s6.explosions.get(0).m_253049_());
        assertEquals(Level.ExplosionInteraction.NONE, host.s6.explosions.get(0).interaction());
        assertEquals(10.5, host.s6.explosions.get(0).getPosition().f_82479_);
    }

    @Test
    void untaggedTntStillBreaksBlocks() {
        host.s6.m_46597_(beside, stone.m_49966_());
        PrimedTnt tnt = new PrimedTnt(host.s6, 10.5, 64, 10.5, null);
        // m_32085_ gets the same 20 as the scare TNT's fuse. Without the scare marking, the stone
        // is expected to go and the TNT to be the source.
        tnt.m_32085_(20);
        host.s6.m_7967_(tnt);
        host.tick(20);
        assertTrue(host.s6.m_8055_(beside).m_60795_());
        assertSame(tnt, host.s6.explosions.get(0).m_253049_());
    }
}
