// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an explosion that hurts and pushes entities and breaks blocks.
package net.minecraft.world.level;

public class Explosion {
}
