// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a loot table, named by ResourceKey<LootTable> in Registries.LOOT_TABLE.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
