/*
 * Registers the corrupted hard drive and the flash camera as bare Item instances with default
 * properties, on a deferred register that AbadiMod binds to the mod bus; the suppliers run only
 * when registration fires.
 */
package com.example.abadimod.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "abadimod");

    public static final RegistryObject<Item> CORRUPTED_HARD_DRIVE = ITEMS.register("corrupted_hard_drive", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FLASH_CAMERA = ITEMS.register("flash_camera", () -> new Item(new Item.Properties()));

    private ModItems() {
    }
}
