package com.example.abadimod.registry;

import com.example.abadimod.entity.AnomalyEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "abadimod");

    // A monster about a player's size.
    public static final RegistryObject<EntityType<AnomalyEntity>> ANOMALY = ENTITY_TYPES.register("anomaly",
            () -> EntityType.Builder.m_20704_(AnomalyEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f).m_20712_("anomaly"));

    private ModEntities() {
    }
}
