package com.example.villagefightsback;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameType;

/** The world's mode as far as the brain node economy cares. */
public final class WorldModeData {
    private WorldModeData() {}

    /** True when the server runs in survival mode: then upgrades also cost tribute items. */
    public static boolean isSurvival(MinecraftServer server) {
        return server.getDefaultGameType() == GameType.SURVIVAL;
    }
}
