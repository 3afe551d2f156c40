// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a container that fills from a loot table when first opened.
package net.minecraft.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public interface RandomizableContainer extends Container {
    void setLootTable(ResourceKey<LootTable> lootTable, long seed);
}
