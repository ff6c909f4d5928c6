// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the overworld and a level for each
// data/<namespace>/dimension/<path>.json on the classpath; logs players in and ticks its levels.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();

    /**
     * Dimension JSON is read only from plain directories on the classpath, unlike a real server,
     * which also reads datapacks in jars.
     */
    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(Level.OVERWORLD));
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> files = Files.walk(Path.of(root.toURI()), 3)) {
                    files.filter(f -> f.getParent().getFileName().toString().equals("dimension") && f.toString().endsWith(".json")).forEach(f -> {
                        String name = f.getFileName().toString();
                        ResourceLocation id = new ResourceLocation(f.getParent().getParent().getFileName().toString(), name.substring(0, name.length() - 5));
                        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
                        levels.put(key, new ServerLevel(key));
                    });
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public RecipeManager m_129894_() { return recipeManager; }

    /**
     * Much less than a real login: the player just joins its level and Forge's logged-in event
     * fires.
     */
    public void login(ServerPlayer player) {
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void tick() {
        levels.values().forEach(Level::tick);
    }
}
