/*
 * Tests the anomaly's saved state and its three GeckoLib animation controllers, on one anomaly at
 * the origin. Save tests write it to a CompoundTag and read that tag into another anomaly or back
 * into the same one. Animation tests set flags, run one controller through anim() and compare the
 * result. An empty string means the controller did not stop but its current animation has no
 * stages.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.entity.AnomalyEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;

class AnomalyStateTest {
    private final TestHost host = new TestHost();
    private final AnomalyEntity a = host.anomaly(host.overworld, 0, 64, 0);

    // Runs the named controller: "STOP", or its stages joined by commas.
    private String anim(String name) {
        AnimationController<?> c = a.getAnimatableInstanceCache().getManager().getAnimationControllers().get(name);
        // Processes the controller on every call, so each result reflects the flags as set at that
        // moment.
        return c.process() == PlayState.STOP ? "STOP" : String.join(",", c.getCurrentAnimation().getStages());
    }

    private void assertStats(double speed, double damage, AnomalyEntity e) {
        assertEquals(speed, e.m_21051_(Attributes.f_22279_).getValue());
        assertEquals(damage, e.m_21051_(Attributes.f_22281_).getValue());
    }

    @Test
    void savedStateComesBackInAFreshAnomaly() {
        a.setPhase(2);
        a.setTransformed(true);
        a.setItemEquipped(true);
        a.setAIState(1);
        CompoundTag tag = new CompoundTag();
        a.m_7380_(tag);
        AnomalyEntity b = host.anomaly(host.overworld, 5, 64, 5);
        b.m_7378_(tag);
        assertEquals(2, b.getPhase());
        assertTrue(b.isTransformed());
        assertStats(0.7, 8.0, b);
        assertTrue(b.isItemEquipped());
        assertEquals(1, b.getAIState());
    }

    @Test
    void aTagWithoutTheKeysLoadsPhaseZeroUntransformedWithSpawnStats() {
        a.setTransformed(true);
        a.setItemEquipped(true);
        a.setAIState(1);
        a.m_7378_(new CompoundTag());
        assertEquals(0, a.getPhase());
        assertFalse(a.isTransformed());
        assertStats(0.35, 10.0, a);
        assertFalse(a.isItemEquipped());
        assertEquals(0, a.getAIState());
    }

    @Test
    void controllersPlayRunOverWalkAndAttackOnlyWhileSwinging() {
        a.setRunning(true);
        a.setWalking(true);
        assertEquals("STOP", anim("transform_controller"));
        assertEquals("loop animation.anomaly.run", anim("movement_controller"));
        // A transformed anomaly strikes the player beside it; its swing plays the attack
        var p = host.login(1, 64, 0);
        a.setTransformed(true);
        host.tick(1);
        assertTrue(p.getHealth() < 20 && a.isTransformedAttacking());
        // Two ticks into the swing the attack animation is playing; five ticks later the
        // controller has stopped.
        host.tick(2);
        assertEquals("play animation.anomaly.attack", anim("attack_controller"));
        host.tick(5);
        assertEquals("STOP", anim("attack_controller"));
    }

    @Test
    void transformPlaysWhileTransformingOrTransformedAndMovementStopsWhileTransforming() {
        a.setTransforming(true);
        a.setRunning(true);
        assertEquals("play animation.anomaly.transform", anim("transform_controller"));
        assertEquals("STOP", anim("movement_controller"));
        a.setTransforming(false);
        a.setTransformed(true);
        assertEquals("play animation.anomaly.transform", anim("transform_controller"));
    }

    @Test
    void transformedMovementPicksTransformedRunThenWalkElseNothing() {
        a.setTransformed(true);
        a.setTransformedRunning(true);
        a.setWalking(true);
        assertEquals("loop animation.anomaly.transformed_run", anim("movement_controller"));
        a.setTransformedRunning(false);
        assertEquals("loop animation.anomaly.walk", anim("movement_controller"));
        a.setWalking(false);
        a.setTransformedWalking(true);
        assertEquals("loop animation.anomaly.walk", anim("movement_controller"));
        a.setTransformedWalking(false);
        a.setRunning(true);
        assertEquals("", anim("movement_controller"));
    }

    @Test
    void untransformedMovementWalksElseIsEmptyWhenIdle() {
        a.setTransformedRunning(true);
        a.setWalking(true);
        assertEquals("loop animation.anomaly.walk", anim("movement_controller"));
        a.setWalking(false);
        assertEquals("", anim("movement_controller"));
    }
}
