// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal: now and then looks at the nearest player in range for 2-4 seconds.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final float range;
    private LivingEntity lookAt;
    private int lookTime;

    /**
     * The type argument is ignored, so the goal only looks at the nearest player, whatever class
     * Minecraft's goal would match.
     */
    public LookAtPlayerGoal(Mob mob, Class<? extends Entity> type, float range) {
        this.mob = mob;
        this.range = range;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= 0.02f) return false;
        lookAt = mob.m_9236_().m_45930_(mob, range);
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return lookTime > 0 && lookAt.m_6084_() && mob.m_20270_(lookAt) <= range;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + mob.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(lookAt, 10.0f, 40.0f);
        lookTime--;
    }
}
