// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the players on the server, across its levels.
package net.minecraft.server.players;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public int getViewDistance() {
        return 10;
    }

    public ServerPlayer respawn(ServerPlayer player, boolean keepInventory, Entity.RemovalReason reason) {
        player.serverLevel().removePlayerImmediately(player, reason);
        // Respawn always uses the overworld's shared spawn; the game prefers the player's bed or
        // anchor when set.
        ServerPlayer respawned = new ServerPlayer(server, server.overworld(), player.getGameProfile());
        respawned.restoreFrom(player, keepInventory);
        server.overworld().addNewPlayer(respawned);
        return respawned;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        LogUtils.getLogger().info(message.getString());
        for (ServerLevel level : server.getAllLevels()) {
            for (ServerPlayer p : level.players()) p.sendSystemMessage(message, overlay);
        }
    }
}
