// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt: counts its fuse down, then explodes through the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private final LivingEntity owner;
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        super(null, level);
        this.owner = owner;
        m_6034_(x, y, z);
    }

    public void m_32085_(int fuse) { this.fuse = fuse; }
    public LivingEntity getOwner() { return owner; }

    @Override
    public void m_8119_() {
        // No gravity or movement happens here; Minecraft's TNT falls and slides on each tick
        // before the fuse check.
        super.m_8119_();
        if (--fuse <= 0) {
            m_146870_();
            level.m_254877_(this, null, null, m_20185_(), m_20186_(), m_20189_(), 4.0f, false, Level.ExplosionInteraction.TNT);
        }
    }
}
