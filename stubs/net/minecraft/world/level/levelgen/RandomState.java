// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the seeded noise state of a generator (flat worlds need none).
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
