// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the spawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    MISC
}
