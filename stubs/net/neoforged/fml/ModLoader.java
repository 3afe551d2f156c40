// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): finds the @Mod classes on the class path, constructs them and fires the mod-bus events.
package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.ProviderNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.logging.LogUtils;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;

public final class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final List<String> FIRST_REGISTRIES = List.of("sound_event", "fluid", "mob_effect", "block",
            "entity_type", "armor_material", "data_component_type", "item", "potion");

    private static boolean loaded;

    private ModLoader() {}

    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        Map<String, Class<?>> modClasses = new TreeMap<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String className : scanClassPath()) {
            try {
                Class<?> type = Class.forName(className, false, ModLoader.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class)) modClasses.put(type.getAnnotation(Mod.class).value(), type);
                if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here
            }
        }
        for (String modId : modClasses.keySet()) {
            ModList.get().add(new ModContainer(modId, BusBuilder.builder().build()));
        }
        for (ModContainer mod : ModList.get().getSortedMods()) {
            // Takes the first public constructor and passes the mod container for a ModContainer
            // parameter and the mod's bus for any other, where the game matches each parameter by
            // its type.
            Constructor<?> constructor = modClasses.get(mod.getModId()).getConstructors()[0];
            try {
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(type -> type == ModContainer.class ? mod : mod.getEventBus()).toArray());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Constructing mod " + mod.getModId() + " failed", e);
            }
            for (Class<?> subscriber : subscribers) {
                EventBusSubscriber info = subscriber.getAnnotation(EventBusSubscriber.class);
                if (!info.modid().equals(mod.getModId())) continue;
                (info.bus() == EventBusSubscriber.Bus.MOD ? mod.getEventBus() : NeoForge.EVENT_BUS).register(subscriber);
            }
            LOGGER.info("Constructed mod {}", mod.getModId());
        }

        NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.key(); // adds NeoForge's registries to REGISTRY
        List<Registry<?>> registries = new ArrayList<>();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) registries.add(registry);
        registries.sort(Comparator.comparingInt(registry -> {
            int first = FIRST_REGISTRIES.indexOf(registry.key().location().getPath());
            return first >= 0 ? first : FIRST_REGISTRIES.size();
        }));
        for (Registry<?> registry : registries) {
            postEvent(new RegisterEvent(registry.key(), registry));
        }
        readConfigs(false);
        postEvent(new RegisterCapabilitiesEvent());
        postEvent(new RegisterPayloadHandlersEvent());
        postEvent(new EntityAttributeCreationEvent(CommonHooks.getAttributesView()));
    }

    // re-reads every mod's config file, as when the file changes
    public static void reloadConfigs() {
        readConfigs(true);
    }

    private static void readConfigs(boolean reload) {
        for (ModContainer mod : ModList.get().getSortedMods()) {
            for (ModConfig config : mod.getConfigs()) {
                // Every config, whatever its type, is read from the config folder at load time;
                // the game reads server configs per world when a server starts.
                config.getSpec().acceptConfig(new TomlParser().parse(Path.of("config", config.getFileName()),
                        FileNotFoundAction.READ_NOTHING));
                mod.getEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            }
        }
    }

    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        for (ModContainer mod : ModList.get().getSortedMods()) {
            mod.getEventBus().post(event);
        }
    }

    // classes that may carry @Mod or @EventBusSubscriber; follows a jar's manifest Class-Path (surefire's manifest-only jar)
    private static Set<String> scanClassPath() {
        List<Path> roots = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            roots.add(Path.of(entry).toAbsolutePath().normalize());
        }
        Set<String> found = new LinkedHashSet<>();
        for (int i = 0; i < roots.size(); i++) {
            Path root = roots.get(i);
            try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root)) {
                Path top = jar == null ? root : jar.getPath("/");
                Path manifest = top.resolve("META-INF/MANIFEST.MF");
                if (jar != null && Files.isRegularFile(manifest)) {
                    try (InputStream in = Files.newInputStream(manifest)) {
                        String classPath = new Manifest(in).getMainAttributes().getValue("Class-Path");
                        for (String item : classPath == null ? new String[0] : classPath.trim().split("\\s+")) {
                            Path path = Path.of(root.getParent().toUri().resolve(item));
                            if (!roots.contains(path)) roots.add(path);
                        }
                    }
                }
                try (Stream<Path> files = Files.walk(top)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = top.relativize(file).toString();
                        if (name.endsWith(".class") && new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1)
                                .contains("Lnet/neoforged/fml/common/")) {
                            found.add(name.substring(0, name.length() - 6).replace(top.getFileSystem().getSeparator(), "."));
                        }
                    }
                }
            } catch (IOException | ProviderNotFoundException e) {
                // not a directory or a jar
            }
        }
        return found;
    }
}
