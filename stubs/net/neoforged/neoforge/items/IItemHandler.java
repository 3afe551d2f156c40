// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): slots of items that automation can insert into and extract from.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    ItemStack getStackInSlot(int slot);

    boolean isItemValid(int slot, ItemStack stack);

    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
}
