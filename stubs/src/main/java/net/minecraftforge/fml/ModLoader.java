// Stand-in for Forge's net.minecraftforge.fml.ModLoader: loads a mod the way Forge does. It reads the modId from
// META-INF/mods.toml, constructs the @Mod class found beside it, registers its @Mod.EventBusSubscriber classes on
// their bus, then posts the registry, attribute and spawn placement events on the mod bus.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<String, Object> LOADED = new HashMap<>();

    /**
     * Forge's ModLoader has no such method; this one loads a mod once per process and returns the
     * cached instance on later calls.
     */
    public static synchronized Object load(String modid) throws Exception {
        if (LOADED.containsKey(modid)) return LOADED.get(modid);
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null || !Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(modid) + "\"")
                .matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8)).find()) {
            throw new IllegalStateException("No mods.toml declares " + modid);
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(f -> f.toString().endsWith(".class")).map(f -> root.relativize(f).toString())
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'))
                    .<Class<?>>map(name -> forName(name, loader)).toList();
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Object mod = null;
        for (Class<?> c : classes) {
            Mod annotation = c.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modid)) mod = c.getConstructor().newInstance();
        }
        if (mod == null) throw new IllegalStateException("No @Mod(\"" + modid + "\") class");
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber whose modid is left empty is never registered here, while Forge falls
            // back to the mod that owns the class.
            if (subscriber != null && subscriber.modid().equals(modid)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // Posted once for all registries, whereas Forge posts RegisterEvent once per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new SpawnPlacementRegisterEvent());
        LOADED.put(modid, mod);
        return mod;
    }

    private static Class<?> forName(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
