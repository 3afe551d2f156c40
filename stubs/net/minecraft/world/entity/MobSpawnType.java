// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    MOB_SUMMONED,
    COMMAND,
    EVENT
}
