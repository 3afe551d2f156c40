package com.example.villagefightsback;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** Carries config changes to a server that is already running. */
public final class WorldModeEvents {
    private WorldModeEvents() {}

    /**
     * Pushes the reloaded config to the running server, if any: the chunk portals are managed at
     * once on the server thread, so turning them on applies without waiting.
     */
    public static void reapplyToRunningServer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // A config reload may arrive on another thread; the world is only touched on the server's.
        server.execute(() -> ChunkPortalManager.manage(server, BrainNodeData.get(server)));
    }
}
