// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public final class DamageSources {
    /**
     * Drops direct, whereas Minecraft's damage source also keeps the direct entity.
     */
    public DamageSource m_269036_(Entity direct, Entity causing) {
        return new DamageSource(DamageTypes.EXPLOSION, causing);
    }
}
