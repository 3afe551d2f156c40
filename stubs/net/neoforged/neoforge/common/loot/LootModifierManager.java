// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the global loot modifiers, read at server start.
package net.neoforged.neoforge.common.loot;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootModifierManager {
    private static List<IGlobalLootModifier> registeredLootModifiers = List.of();

    public static List<IGlobalLootModifier> getAllLootMods() {
        return registeredLootModifiers;
    }

    /**
     * Only this one classpath file is read, whereas NeoForge merges the global_loot_modifiers list
     * from every data pack and honours its replace flag.
     */
    public static void load() {
        List<IGlobalLootModifier> mods = new ArrayList<>();
        for (JsonElement entry : read("neoforge:global_loot_modifiers").getAsJsonArray("entries")) {
            JsonObject json = read(entry.getAsString());
            ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
            mods.add(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type).decode(json).result().orElseThrow());
        }
        registeredLootModifiers = mods;
    }

    private static JsonObject read(String name) {
        ResourceLocation id = ResourceLocation.parse(name);
        String path = "/data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json";
        try (InputStreamReader reader = new InputStreamReader(LootModifierManager.class.getResourceAsStream(path))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
