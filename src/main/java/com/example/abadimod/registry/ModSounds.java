/*
 * Registers the mod's six sound events through one helper, each under abadimod:<name>, on a
 * deferred register that AbadiMod binds to the mod bus.
 */
package com.example.abadimod.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "abadimod");

    public static final RegistryObject<SoundEvent> WHISPER = register("whisper");
    public static final RegistryObject<SoundEvent> WHISPER_BEHIND = register("whisper_behind");
    public static final RegistryObject<SoundEvent> HEARTBEAT = register("heartbeat");
    public static final RegistryObject<SoundEvent> DISTANT_JUMPSCARE = register("distant_jumpscare");
    public static final RegistryObject<SoundEvent> SPEED_DIALOG_1 = register("speed_dialog_1");
    public static final RegistryObject<SoundEvent> SPEED_DIALOG_4 = register("speed_dialog_4");

    private ModSounds() {
    }

    /**
     * Uses the registry name as the sound's location too, so each field's id and its sound
     * location always match; the lambda captures name and runs only when the register fires.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("abadimod", name)));
    }
}
