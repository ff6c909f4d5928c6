// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: finds recipes in data/<ns>/recipes/ on the classpath.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    public Optional<Recipe<?>> m_44043_(ResourceLocation id) {
        // Parses the file on every call; Minecraft looks up recipes loaded in advance.
        String path = "data/" + id.namespace() + "/recipes/" + id.path() + ".json";
        try (InputStream in = RecipeManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            return Optional.of(new Recipe<>(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()));
        } catch (java.io.IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
