// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): what a player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
