// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): marks the hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
