// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the players on the server, across its levels.
package net.minecraft.server.players;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public int getViewDistance() {
        return 10;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        LogUtils.getLogger().info(message.getString());
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer p : level.players()) p.sendSystemMessage(message, overlay);
        }
    }
}
