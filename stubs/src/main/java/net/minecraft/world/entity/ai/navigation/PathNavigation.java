// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: heads straight for an entity at
// speed x movement speed per tick, with no path finding; it sets the mob's motion each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public Entity getTarget() { return target; }
    public double getSpeed() { return speed; }

    /**
     * Always accepts, whereas Minecraft's returns false when no path is found.
     */
    public boolean m_5624_(Entity entity, double speed) {
        this.target = entity;
        this.speed = speed;
        return true;
    }

    /**
     * Also zeroes the mob's motion, which Minecraft's stop does not.
     */
    public void m_26573_() {
        target = null;
        mob.m_20256_(Vec3.f_82478_);
    }

    public void tick() {
        if (target == null) return;
        Vec3 offset = new Vec3(target.m_20185_() - mob.m_20185_(), target.m_20186_() - mob.m_20186_(), target.m_20189_() - mob.m_20189_());
        AttributeInstance attribute = mob.m_21051_(Attributes.f_22279_);
        double step = Math.min(offset.m_82553_() - 1.0, speed * (attribute != null ? attribute.getValue() : 0.0));
        if (step <= 0) {
            m_26573_();
            return;
        }
        Vec3 dir = offset.m_82541_();
        mob.m_20256_(new Vec3(dir.f_82479_ * step, dir.f_82480_ * step, dir.f_82481_ * step));
    }
}
