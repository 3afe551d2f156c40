// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): how an item in use is held.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    BLOCK
}
