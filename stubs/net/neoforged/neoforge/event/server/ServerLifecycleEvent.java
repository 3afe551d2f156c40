// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the base of the server lifecycle events.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerLifecycleEvent extends Event {
    protected ServerLifecycleEvent(MinecraftServer server) {
    }
}
