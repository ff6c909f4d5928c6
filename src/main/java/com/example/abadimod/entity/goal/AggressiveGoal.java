/*
 * Chase-and-strike goal for an anomaly once it is transformed. Each tick it re-issues the path
 * toward the current target at speed 1.0, then either counts down its cooldown or, when closer
 * than 3 blocks, swings and hits. The cooldown belongs to this goal instance and is reset to zero
 * on each start, so the first hit can land on the first tick in range.
 */
package com.example.abadimod.entity.goal;

import com.example.abadimod.entity.AnomalyEntity;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Once transformed: runs at its target and strikes it within 3 blocks, at most once every 20 ticks.
 */
public class AggressiveGoal extends Goal {
    private final AnomalyEntity anomaly;
    /**
     * Set to 20 after a hit and lowered by one per tick before range is checked again, so hits
     * land 21 ticks apart; the goals test sees health unchanged after 20 ticks and lower on the
     * 21st.
     */
    private int attackCooldown;

    public AggressiveGoal(AnomalyEntity anomaly) {
        this.anomaly = anomaly;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = anomaly.m_5448_();
        // The tick reads the target without a null check, relying on this condition holding while
        // the goal runs.
        return anomaly.isTransformed() && target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        attackCooldown = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = anomaly.m_5448_();
        anomaly.m_21573_().m_5624_(target, 1.0);
        if (attackCooldown > 0) {
            attackCooldown--;
        } else if (anomaly.m_20270_(target) < 3.0) {
            anomaly.m_6674_(InteractionHand.MAIN_HAND);
            anomaly.m_7327_(target);
            attackCooldown = 20;
        }
    }

    @Override
    public void m_8041_() {
        anomaly.m_21573_().m_26573_();
    }
}
