package com.example.abadimod.entity.goal;

import com.example.abadimod.entity.AnomalyEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Phase 1, not transformed: keeps getTargetStalkingDistance() from the nearest player within 64 blocks, walking closer
 * while farther and unwatched, and stopping once within it or looked at.
 */
public class StalkingGoal extends Goal {
    private final AnomalyEntity anomaly;
    private Player player;

    public StalkingGoal(AnomalyEntity anomaly) {
        this.anomaly = anomaly;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (anomaly.getPhase() != 1 || anomaly.isTransformed()) return false;
        player = anomaly.m_9236_().m_45930_(anomaly, 64.0);
        return player != null && anomaly.m_20270_(player) > anomaly.getTargetStalkingDistance() && !anomaly.isBeingLookedAtBy(player);
    }

    @Override
    public void m_8037_() {
        anomaly.m_21573_().m_5624_(player, 1.0);
    }

    @Override
    public void m_8041_() {
        anomaly.m_21573_().m_26573_();
    }
}
