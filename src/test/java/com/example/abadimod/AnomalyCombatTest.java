/*
 * JUnit checks of how the anomaly transforms, hunts in S6 and takes items from the player. JUnit
 * makes a new instance per test, so each test gets a fresh TestHost with one player logged in at
 * the origin. The anomaly helper sets night and fixes both the level's and the entity's random
 * seeds to 3, so timings and random choices repeat from run to run. inS6 moves the player to S6
 * and puts disks in slot 8. Tests advance time only through host.tick, then read health, messages,
 * inventory and level state.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.entity.AnomalyEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class AnomalyCombatTest {
    final TestHost host = new TestHost();
    final ServerPlayer player = host.login(0, 64, 0);

    AnomalyEntity anomaly(ServerLevel level, double x) {
        level.setDayTime(13000);
        level.f_46441_.setSeed(3);
        AnomalyEntity a = host.anomaly(level, x, 64, 0);
        // Seeded after creation, so the entity's own random draws repeat on every run.
        a.m_217043_().setSeed(3);
        return a;
    }

    void inS6(int disks) {
        player.changeDimension(host.s6);
        // Slot 8 is the last hotbar slot, so these disks count as held in the hotbar.
        inv(8, TestHost.disks(disks));
    }

    void inv(int slot, ItemStack stack) { player.m_150109_().setItem(slot, stack); }
    ItemStack inv(int slot) { return player.m_150109_().m_8020_(slot); }

    @Test
    void playerDamageTransformsAfterFortyTicks() {
        AnomalyEntity a = anomaly(host.overworld, 10);
        a.m_6469_(new DamageSource(DamageTypes.PLAYER_ATTACK, player), 1);
        assertTrue(a.isTransforming());
        host.tick(20);
        // A second hit does not restart the timer
        a.m_6469_(new DamageSource(DamageTypes.PLAYER_ATTACK, player), 1);
        host.tick(19);
        assertFalse(a.isTransformed());
        host.tick(1);
        assertTrue(a.isTransformed());
        assertEquals(3, a.getPhase());
        assertEquals(0.7, a.m_21051_(Attributes.f_22279_).getValue());
        assertEquals(8, a.m_21051_(Attributes.f_22281_).getValue());
    }

    @Test
    void onlyPlayerDamageTransformsAndIgnoredTypeIsSilent() {
        // Mob and explosion damage do not start the transform. The third damage type is refused
        // outright: hurt returns false, health stays at the 98 left by the two earlier 1-point
        // hits, and no sound is recorded.
        AnomalyEntity a = anomaly(host.overworld, 10);
        a.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, anomaly(host.overworld, 20)), 1);
        a.m_6469_(new DamageSource(DamageTypes.EXPLOSION, null), 1);
        assertFalse(a.isTransforming());
        // Cleared here so the emptiness check covers only the refused hit.
        host.overworld.sounds.clear();
        assertFalse(a.m_6469_(new DamageSource(DamageTypes.f_268612_, player), 5));
        assertFalse(a.isTransforming());
        assertEquals(98, a.getHealth());
        assertTrue(host.overworld.sounds.isEmpty());
    }

    @Test
    void threeDisksInS6TransformAtMostThree() {
        inS6(3);
        for (int i = 0; i < 4; i++) anomaly(host.s6, 10 + i);
        host.tick(1);
        assertEquals(3, host.s6.getEntities().stream().filter(e -> e instanceof AnomalyEntity x && x.isTransforming()).count());
    }

    @Test
    void s6HuntChasesUnseenStopsWhenSeenAndStrikes() {
        inS6(1);
        AnomalyEntity a = anomaly(host.s6, 8);
        player.setLook(new Vec3(-1, 0, 0));
        host.tick(3);
        assertEquals(2, a.getPhase());
        assertEquals(1, a.getAIState());
        assertSame(player, a.m_21573_().getTarget());
        assertEquals(1.2, a.m_21573_().getSpeed());
        // Slot 7 adds a second disk stack, two in all.
        inv(7, TestHost.disks(1));
        host.tick(1);
        assertEquals(1.5, a.m_21573_().getSpeed());
        player.setLook(new Vec3(1, 0, 0));
        host.tick(1);
        assertNull(a.m_21573_().getTarget());
        player.setLook(new Vec3(-1, 0, 0));
        host.tick(34);
        // Strikes every 40 ticks within 3 blocks
        assertEquals(20, player.getHealth());
        host.tick(1);
        assertTrue(a.m_20270_(player) < 3);
        // A single strike takes 10 of the player's 20 health.
        assertEquals(10, player.getHealth());
        assertTrue(a.isAttacking());
    }

    @Test
    void s6HuntPlacesBlockOnGroundNearPlayerEvery160Ticks() {
        inS6(1);
        AnomalyEntity a = anomaly(host.s6, 8);
        player.setLook(new Vec3(1, 0, 0));
        host.tick(160);
        // No ground, no block
        assertEquals(0, placed());
        net.minecraft.world.level.block.Block stone = new net.minecraft.world.level.block.Block("stone", java.util.Set.of());
        // Stone at y 63 across the 7 by 7 square that placed() scans one level up.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) host.s6.m_46597_(new net.minecraft.core.BlockPos(x, 63, z), stone.m_49966_());
        host.tick(159);
        assertEquals(0, placed());
        host.tick(1);
        assertEquals(1, placed());
        // Player 16 blocks away: none
        a.m_6034_(16, 64, 0);
        host.tick(160);
        assertEquals(1, placed());
    }

    /**
     * Counts occupied positions at y 64 in the 7 by 7 square around the origin, the layer resting
     * on the stone floor.
     */
    int placed() {
        int n = 0;
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) if (!host.s6.m_8055_(new net.minecraft.core.BlockPos(x, 64, z)).m_60795_()) n++;
        return n;
    }

    @Test
    void phaseOneInterferenceStealsOneUnprotectedHotbarStack() {
        AnomalyEntity a = anomaly(host.overworld, 10);
        inv(2, TestHost.disks(1));
        inv(3, new ItemStack(Items.f_42390_));
        inv(5, new ItemStack(Items.f_42614_));
        inv(9, new ItemStack(Items.f_42390_));
        // Out of steal range the long cooldown is not spent
        host.tick(5300);
        assertTrue(player.messages.isEmpty());
        a.m_6034_(5, 64, 0);
        // Stops at the first message, so the asserts see the state right after the theft.
        for (int i = 0; i < 1500 && player.messages.isEmpty(); i++) host.tick(1);
        assertEquals(1, player.messages.size());
        // Exactly one of the two plain hotbar stacks was taken, whichever the seeded random
        // picked.
        assertTrue(inv(3).m_41619_() ^ inv(5).m_41619_());
        for (int s : new int[] {0, 1, 2, 9}) assertFalse(inv(s).m_41619_());
        ItemEntity drop = (ItemEntity) host.overworld.getEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().get();
        assertTrue(drop.m_20270_(a) < 1);
        assertTrue(drop.getItem().m_150930_(inv(3).m_41619_() ? Items.f_42390_ : Items.f_42614_));
    }

    @Test
    void strikeStealsWithinSixBlocksOncePer200TicksDecoysNever() {
        AnomalyEntity a = anomaly(host.overworld, 5), decoy = anomaly(host.overworld, -5);
        decoy.configureAsDecoy();
        a.m_21051_(Attributes.f_22281_).m_22100_(0);
        decoy.m_21051_(Attributes.f_22281_).m_22100_(0);
        // Only protected stacks in the hotbar, an unprotected one in slot 9
        inv(2, TestHost.disks(1));
        inv(9, new ItemStack(Items.f_42390_));
        assertTrue(a.m_7327_(player));
        inv(4, new ItemStack(Items.f_42390_));
        assertTrue(decoy.m_7327_(player));
        a.m_6034_(7, 64, 0);
        a.m_7327_(player);
        assertTrue(player.messages.isEmpty());
        a.m_6034_(5, 64, 0);
        a.m_7327_(player);
        assertTrue(inv(4).m_41619_());
        inv(4, new ItemStack(Items.f_42390_));
        // One tick short of the 200-tick cooldown.
        host.tick(199);
        a.m_7327_(player);
        assertFalse(inv(4).m_41619_());
        host.tick(1);
        a.m_7327_(player);
        assertTrue(inv(4).m_41619_());
        assertEquals(2, player.messages.size());
    }
}
