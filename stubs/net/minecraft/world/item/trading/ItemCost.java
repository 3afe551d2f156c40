// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): what a trade asks for.
package net.minecraft.world.item.trading;

import net.minecraft.world.level.ItemLike;

public class ItemCost {
    public ItemCost(ItemLike item, int count) {
    }
}
