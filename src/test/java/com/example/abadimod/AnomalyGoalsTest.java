/*
 * Tests how the anomaly's goals share movement and looking, in the overworld at night, with one
 * player at the origin and each anomaly's random seeded with 9. The first test follows one anomaly
 * from 55 blocks out through stalking, facing and, once transformed, striking. The second places a
 * stalker beside a phase 2 anomaly and checks that only the stalker moves.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.entity.AnomalyEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import org.junit.jupiter.api.Test;

class AnomalyGoalsTest {
    final TestHost host = new TestHost();
    final ServerPlayer player = host.login(0, 64, 0);

    AnomalyEntity anomaly(double x) {
        host.overworld.setDayTime(13000);
        AnomalyEntity a = host.anomaly(host.overworld, x, 64, 0);
        a.m_217043_().setSeed(9);
        return a;
    }

    @Test
    void stalksFacesThenStrikesOnceTransformed() {
        AnomalyEntity a = anomaly(55);
        host.tick(1);
        // Stalking walks closer beyond 50; paranoia does not face beyond it
        assertSame(player, a.m_21573_().getTarget());
        assertEquals(1.0, a.m_21573_().getSpeed());
        assertNull(a.m_21563_().getLookAt());
        // Twenty ticks bring it within 50, which ends the stalking path, starts the facing and
        // sets the player as its target.
        host.tick(20);
        assertTrue(a.m_20270_(player) <= 50);
        assertNull(a.m_21573_().getTarget());
        assertSame(player, a.m_21563_().getLookAt());
        assertSame(player, a.m_5448_());
        // Not transformed: a target alone does not make it run
        a.m_6469_(new DamageSource(DamageTypes.PLAYER_ATTACK, player), 1);
        host.tick(40);
        assertTrue(a.isTransformed());
        int ticks = 0;
        while (player.getHealth() == 20 && ticks++ < 200) host.tick(1);
        // First strike only within 3 blocks, then 20 ticks of cooldown
        assertTrue(a.m_20270_(player) < 3);
        // Each strike removes 8 health, the transformed damage: 20 drops to 12, then to 4.
        assertEquals(12, player.getHealth());
        host.tick(20);
        assertEquals(12, player.getHealth());
        // The second hit lands on the 21st tick, because AggressiveGoal counts its cooldown down
        // from 20 before checking range.
        host.tick(1);
        assertEquals(4, player.getHealth());
    }

    @Test
    void stalkerFollowsInsideDistanceOtherPhasesNeitherStalkNorFace() {
        AnomalyEntity stalker = anomaly(20);
        stalker.setStalker(true);
        AnomalyEntity phase2 = anomaly(-40);
        phase2.setPhase(2);
        host.tick(2);
        assertSame(player, stalker.m_21573_().getTarget());
        assertTrue(stalker.m_20270_(player) < 20);
        assertNull(phase2.m_21573_().getTarget());
        assertNull(phase2.m_21563_().getLookAt());
    }
}
