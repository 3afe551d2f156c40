// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the actions a player reports on a block.
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket {
    public enum Action {
        START_DESTROY_BLOCK,
        ABORT_DESTROY_BLOCK,
        STOP_DESTROY_BLOCK
    }
}
