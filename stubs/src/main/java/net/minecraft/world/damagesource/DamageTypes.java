// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    /** The one type that the anomaly ignores. */
    public static final ResourceKey<DamageType> f_268612_ = of("f_268612_");
    public static final ResourceKey<DamageType> MOB_ATTACK = of("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = of("player_attack");
    public static final ResourceKey<DamageType> EXPLOSION = of("explosion");

    private static ResourceKey<DamageType> of(String name) {
        return ResourceKey.m_135785_(Registries.DAMAGE_TYPE, new ResourceLocation("minecraft", name));
    }
}
