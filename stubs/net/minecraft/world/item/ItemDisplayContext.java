// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    GUI
}
