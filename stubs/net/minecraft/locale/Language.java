// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): Language, the en_us translation table.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Language {
    private static final Set<String> NAMED_KINDS = Set.of("item", "block", "entity", "effect", "enchantment", "attribute", "biome");

    private static final Language INSTANCE = new Language();

    private final Map<String, String> table = new HashMap<>();
    private final Set<String> loadedNamespaces = new HashSet<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    // Loads the namespace's en_us.json on first use; an untranslated name ("item.x.some_name") reads "Some Name".
    public synchronized String getOrDefault(String key) {
        String[] parts = key.split("\\.");
        if (parts.length >= 2 && loadedNamespaces.add(parts[1])) load(parts[1]);
        String value = table.get(key);
        if (value != null) return value;
        // Here a missing key of those kinds gets a made-up name, whereas the game's getOrDefault
        // returns the key itself for any missing translation.
        if (parts.length < 3 || !NAMED_KINDS.contains(parts[0])) return key;
        StringBuilder sb = new StringBuilder();
        String last = parts[parts.length - 1];
        for (String w : last.substring(last.lastIndexOf('/') + 1).split("_")) {
            if (!w.isEmpty()) sb.append(' ').append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString().trim();
    }

    private void load(String namespace) {
        InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
