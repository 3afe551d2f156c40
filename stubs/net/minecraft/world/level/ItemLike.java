// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): anything that has an item form.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
