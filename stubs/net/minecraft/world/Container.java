// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): something that holds item stacks in numbered slots.
package net.minecraft.world;

public interface Container {
}
