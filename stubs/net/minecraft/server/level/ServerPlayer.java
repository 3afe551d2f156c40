// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a player on the server: its game mode, its level, the messages it is sent.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

public class ServerPlayer extends Player {
    private static final Logger LOGGER = LogUtils.getLogger();

    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, level.getSharedSpawnPos(), 0.0f, gameProfile);
        gameMode.changeGameModeForPlayer(server.getDefaultGameType());
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public boolean isCreative() { return gameMode.isCreative(); }

    @Override
    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != serverLevel()) {
            serverLevel().removePlayerImmediately(this, Entity.RemovalReason.CHANGED_DIMENSION);
            unsetRemoved();
            setLevel(level);
            moveTo(x, y, z, yRot, xRot);
            setDeltaMovement(Vec3.ZERO);
            level.addDuringTeleport(this);
        } else {
            moveTo(x, y, z, yRot, xRot);
        }
    }

    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        // Only the Clone event fires here; the game's restoreFrom also copies inventory,
        // experience and other state.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) { sendSystemMessage(message, overlay); }

    public void sendSystemMessage(Component message, boolean overlay) {
        // Messages are only logged here, not sent to the client as in the game.
        LOGGER.info("[to {}{}] {}", getGameProfile().getName(), overlay ? ", action bar" : "", message.getString());
    }
}
