// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a villager's job.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
}
