// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the mods ModLoader found.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final List<ModContainer> mods = new ArrayList<>();

    private ModList() {}

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * Counts minecraft and neoforge as loaded without any entries for them.
     */
    public boolean isLoaded(String modId) {
        return Set.of("minecraft", "neoforge").contains(modId) || mods.stream().anyMatch(m -> m.getModId().equals(modId));
    }

    public List<ModContainer> getSortedMods() {
        return mods;
    }

    void add(ModContainer container) {
        mods.add(container);
    }
}
