/*
 * Holds the key used to look up the S6 level, built in the abadimod namespace; the private
 * constructor keeps the class from being instantiated.
 */
package com.example.abadimod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class ModDimensions {
    // The dimension is defined by data/abadimod/dimension/art_miners_s6.json.
    public static final ResourceKey<Level> ART_MINERS_S6_LEVEL = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("abadimod", "art_miners_s6"));

    private ModDimensions() {
    }
}
