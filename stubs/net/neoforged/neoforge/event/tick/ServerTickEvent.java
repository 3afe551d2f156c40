// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): posted around each server tick.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    private final MinecraftServer server;

    protected ServerTickEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public static class Pre extends ServerTickEvent {
        /**
         * haveTime is ignored in this stub, so no hasTime() check exists, unlike NeoForge's tick
         * events, which keep it.
         */
        public Pre(BooleanSupplier haveTime, MinecraftServer server) {
            super(server);
        }
    }

    public static class Post extends ServerTickEvent {
        public Post(BooleanSupplier haveTime, MinecraftServer server) {
            super(server);
        }
    }
}
