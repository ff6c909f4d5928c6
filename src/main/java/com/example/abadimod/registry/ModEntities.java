/*
 * Declares the mod's three entity types on a single deferred register, which AbadiMod binds to the
 * mod bus. Each builder lambda runs only when registration fires, and the RegistryObject fields
 * can be resolved only after that. ANOMALY is given a 0.6 by 1.8 size, while the two talkers set
 * no size of their own.
 */
package com.example.abadimod.registry;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.entity.SpeedDecoyEntity;
import com.example.abadimod.entity.TheyabEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    /**
     * Every entry shares the abadimod namespace, giving the ids abadimod:anomaly,
     * abadimod:speed_decoy and abadimod:theyab.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "abadimod");

    // A monster about a player's size.
    public static final RegistryObject<EntityType<AnomalyEntity>> ANOMALY = ENTITY_TYPES.register("anomaly",
            () -> EntityType.Builder.m_20704_(AnomalyEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f).m_20712_("anomaly"));

    // The two talkers that keep the anomaly quiet nearby.
    public static final RegistryObject<EntityType<SpeedDecoyEntity>> SPEED_DECOY = ENTITY_TYPES.register("speed_decoy",
            () -> EntityType.Builder.m_20704_(SpeedDecoyEntity::new, MobCategory.MONSTER).m_20712_("speed_decoy"));
    public static final RegistryObject<EntityType<TheyabEntity>> THEYAB = ENTITY_TYPES.register("theyab",
            () -> EntityType.Builder.m_20704_(TheyabEntity::new, MobCategory.MONSTER).m_20712_("theyab"));

    private ModEntities() {
    }
}
