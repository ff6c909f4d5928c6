/*
 * Look-only goal for phase 1. Its condition finds the nearest player within the anomaly's stalking
 * distance and stores it, and each tick points the anomaly's look at that stored player. Because
 * it claims only LOOK, it can run alongside the MOVE goals.
 */
package com.example.abadimod.entity.goal;

import com.example.abadimod.entity.AnomalyEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Phase 1: faces the nearest player within getTargetStalkingDistance().
 */
public class ParanoiaGoal extends Goal {
    private final AnomalyEntity anomaly;
    /**
     * Refreshed on every condition check and null when no player is in range; the tick uses the
     * last value found.
     */
    private Player player;

    public ParanoiaGoal(AnomalyEntity anomaly) {
        this.anomaly = anomaly;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (anomaly.getPhase() != 1) return false;
        player = anomaly.m_9236_().m_45930_(anomaly, anomaly.getTargetStalkingDistance());
        return player != null;
    }

    @Override
    public void m_8037_() {
        anomaly.m_21563_().m_24960_(player, 30.0f, 30.0f);
    }
}
