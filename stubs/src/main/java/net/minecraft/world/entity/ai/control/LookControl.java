// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: turns the mob's view to an entity at once.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;
    private Entity lookAt;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public Entity getLookAt() { return lookAt; }

    /**
     * Ignores both speeds, whereas Minecraft turns toward the target a step at a time each tick.
     */
    public void m_24960_(Entity entity, float yawSpeed, float pitchSpeed) {
        lookAt = entity;
        mob.setLook(new Vec3(entity.m_20185_() - mob.m_20185_(), entity.m_20188_() - mob.m_20188_(), entity.m_20189_() - mob.m_20189_()));
    }
}
