package com.example.abadimod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A talker entity; while one is within 64 blocks, AnomalyEntity keeps its ambient sounds quiet.
 */
public class SpeedDecoyEntity extends Monster {
    public SpeedDecoyEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }
}
