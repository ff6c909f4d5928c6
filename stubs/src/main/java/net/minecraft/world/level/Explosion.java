// Stand-in for Minecraft's net.minecraft.world.level.Explosion.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.phys.Vec3;

public record Explosion(Entity source, Vec3 getPosition, float radius, Level.ExplosionInteraction interaction) {
    public Entity m_253049_() {
        return source;
    }

    /** The TNT's owner, or the source itself when it is a living entity. */
    public LivingEntity m_252906_() {
        return source instanceof PrimedTnt tnt ? tnt.getOwner() : source instanceof LivingEntity living ? living : null;
    }
}
