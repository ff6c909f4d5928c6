/*
 * Checks that loading the mod registers its items, sounds, anomaly entity with its spawn
 * placement, and the S6 dimension. It also checks that a fresh anomaly starts with the expected
 * attributes and state. The last test runs the registered spawn rule for natural and spawner
 * spawns, before and after a block is placed under the spot.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModEntities;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * A new host per test instance loads the mod and builds a server with an S6 level, which the
     * registry and level checks depend on.
     */
    private final TestHost host = new TestHost();

    @Test
    void forgeLoadsTheModsItemsSoundsEntityAndDimension() {
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("abadimod", "corrupted_hard_drive")));
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("abadimod", "flash_camera")));
        for (String sound : new String[] {"whisper", "whisper_behind", "heartbeat", "distant_jumpscare", "speed_dialog_1", "speed_dialog_4"}) {
            // The sound id is the failure message, so a missing registration is named in the
            // report.
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("abadimod", sound)), sound);
        }
        assertSame(ModEntities.ANOMALY.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("abadimod", "anomaly")));
        SpawnPlacements.Data placement = SpawnPlacements.DATA.get(ModEntities.ANOMALY.get());
        assertEquals(SpawnPlacements.Type.ON_GROUND, placement.type());
        assertEquals(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, placement.heightmap());
        // A null here means the server found no dimension file for the S6 key.
        assertNotNull(host.s6);
    }

    @Test
    void anAnomalySpawnsWithItsAttributesInPhaseOneAndIdle() {
        // Built from the type without being added to the level, so the values checked are the
        // entity's starting ones.
        AnomalyEntity anomaly = ModEntities.ANOMALY.get().m_20615_(host.overworld);
        assertEquals(100.0, anomaly.m_21051_(Attributes.f_22276_).getValue());
        assertEquals(0.35, anomaly.m_21051_(Attributes.f_22279_).getValue());
        assertEquals(10.0, anomaly.m_21051_(Attributes.f_22281_).getValue());
        assertEquals(64.0, anomaly.m_21051_(Attributes.f_22277_).getValue());
        // Health equals the 100.0 checked above, so a new anomaly starts at full health.
        assertEquals(100.0f, anomaly.getHealth());
        assertEquals(1, anomaly.getPhase());
        assertTrue(anomaly.isIdle());
        assertFalse(anomaly.isTransformed());
    }

    @Test
    void naturalSpawnsNeedGroundBelowWhileSpawnersAlwaysPass() {
        BlockPos pos = new BlockPos(0, 64, 0);
        // Nothing is under (0, 64, 0) yet, so a natural spawn fails while a spawner spawn passes
        // anyway.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntities.ANOMALY.get(), host.overworld, MobSpawnType.NATURAL, pos, null));
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntities.ANOMALY.get(), host.overworld, MobSpawnType.SPAWNER, pos, null));
        // m_7495_ gives (0, 63, 0). With a block there, the same natural check now passes.
        host.overworld.m_46597_(pos.m_7495_(), new Block("ground", Set.of()).m_49966_());
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntities.ANOMALY.get(), host.overworld, MobSpawnType.NATURAL, pos, null));
    }
}
