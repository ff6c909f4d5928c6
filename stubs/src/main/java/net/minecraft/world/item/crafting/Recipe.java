// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe: a recipe read from its data file.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public record Recipe<C>(ResourceLocation id, JsonObject json) {
    public String resultItem() {
        return json.getAsJsonObject("result").get("item").getAsString();
    }
}
