// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: a damage type and its attacker.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(ResourceKey<DamageType> type, Entity m_7639_) {
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.equals(key);
    }
}
