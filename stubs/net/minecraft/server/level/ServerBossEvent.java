// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a boss bar on the server, with the players who see it.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    // Only the client shows the bar, so nothing needs the list of who sees it.
    public void addPlayer(ServerPlayer player) {}
    public void removePlayer(ServerPlayer player) {}
    public void removeAllPlayers() {}
}
