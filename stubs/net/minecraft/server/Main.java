// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the host entry point that loads the mods, builds the server and ticks it.
package net.minecraft.server;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The game's Main reads server settings and a world save and runs until stopped. This one builds
 * levels from dimension JSON on the classpath, ticks them a set number of times (200 unless
 * --ticks is given) and prints one summary per level.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) {
        int ticks = 200;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("--ticks".equals(args[i])) ticks = Integer.parseInt(args[++i]);
        }
        MinecraftServer server = boot();
        for (int t = 0; t < ticks; t++) server.tickServer(() -> true);
        for (ServerLevel level : server.getAllLevels()) {
            int entities = 0;
            for (Entity e : level.getAllEntities()) entities++;
            System.out.println("Ticked " + level.dimension().location() + ": game time " + level.getGameTime()
                    + ", " + level.getChunkSource().getLoadedChunksCount() + " chunks, " + entities + " entities, "
                    + level.players().size() + " players");
        }
        server.stopServer();
    }

    public static MinecraftServer boot() {
        Bootstrap.bootStrap();
        ModLoader.loadMods();
        LootModifierManager.load();
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        Map<ResourceLocation, JsonObject> dimensions = findDimensions();
        ResourceLocation overworld = Level.OVERWORLD.location();
        server.addLevel(createLevel(server, overworld, dimensions.remove(overworld)));
        dimensions.forEach((id, json) -> server.addLevel(createLevel(server, id, json)));
        ServerLifecycleHooks.handleServerStarting(server);
        ServerLifecycleHooks.handleServerStarted(server);
        return server;
    }

    private static ServerLevel createLevel(MinecraftServer server, ResourceLocation id, JsonObject json) {
        List<BlockState> layers = new ArrayList<>(List.of(Blocks.BEDROCK.defaultBlockState(),
                Blocks.DIRT.defaultBlockState(), Blocks.DIRT.defaultBlockState(), Blocks.GRASS_BLOCK.defaultBlockState()));
        JsonObject generator = json == null ? null : json.getAsJsonObject("generator");
        // Any generator other than minecraft:flat is ignored and gets the default layers of
        // bedrock, two dirt and grass; the game would run that generator.
        if (generator != null && generator.get("type").getAsString().equals("minecraft:flat")) {
            layers.clear();
            for (JsonElement el : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                JsonObject layer = el.getAsJsonObject();
                BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(layer.get("block").getAsString()))
                        .defaultBlockState();
                for (int i = 0; i < layer.get("height").getAsInt(); i++) layers.add(state);
            }
        }
        // The height range and seed are fixed here rather than read from the dimension type and
        // world settings.
        return new ServerLevel(server, ResourceKey.create(Registries.DIMENSION, id), new FlatLevelSource(layers),
                -64, 384, 20240613L);
    }

    private static Map<ResourceLocation, JsonObject> findDimensions() {
        Map<ResourceLocation, JsonObject> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        try {
            for (URL root : Collections.list(Main.class.getClassLoader().getResources("data"))) {
                if (!root.getProtocol().equals("file")) continue;
                Path data = Paths.get(root.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path f : files.toList()) {
                        String[] parts = data.relativize(f).toString().replace('\\', '/').split("/", 3);
                        if (parts.length == 3 && parts[1].equals("dimension") && parts[2].endsWith(".json")) {
                            String path = parts[2].substring(0, parts[2].length() - ".json".length());
                            found.put(ResourceLocation.fromNamespaceAndPath(parts[0], path),
                                    JsonParser.parseString(Files.readString(f)).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
