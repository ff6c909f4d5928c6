/*
 * Entry point that Forge constructs for the mod id abadimod. It binds the item, sound and entity
 * deferred registers to the mod event bus and subscribes this class's static handlers to the same
 * bus. When the bus fires, the handlers supply attribute sets for the three entity types and
 * install the anomaly's spawn placement rule.
 */
package com.example.abadimod;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.ModSounds;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("abadimod")
public class AbadiMod {
    public AbadiMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        // Registering the class rather than an instance makes the bus pick up the static
        // @SubscribeEvent methods below.
        modEventBus.register(AbadiMod.class);
    }

    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        // The anomaly builds its attribute set from AnomalyEntity.createAttributes(), while both
        // talkers share the set built from Monster.
        event.put(ModEntities.ANOMALY.get(), AnomalyEntity.createAttributes().m_22265_());
        event.put(ModEntities.SPEED_DECOY.get(), Monster.m_33035_().m_22265_());
        event.put(ModEntities.THEYAB.get(), Monster.m_33035_().m_22265_());
    }

    @SubscribeEvent
    public static void onSpawnPlacementRegister(SpawnPlacementRegisterEvent event) {
        // REPLACE puts AnomalyEntity.checkSpawnRules in place of any rule already set for this
        // type, placing on the ground against the heightmap that ignores leaves.
        event.register(ModEntities.ANOMALY.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                AnomalyEntity::checkSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }
}
