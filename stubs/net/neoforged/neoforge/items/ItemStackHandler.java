// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an in-memory item handler with a fixed number of slots.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack held = stacks[slot];
        // Matching here is by item alone, where NeoForge also requires equal data components.
        if (stack.isEmpty() || !isItemValid(slot, stack) || !held.isEmpty() && !held.is(stack.getItem())) return stack;
        // Capped at a fixed 64 in this stub, where NeoForge uses the smaller of the slot limit and
        // the stack's max size.
        int moved = Math.min(stack.getCount(), 64 - held.getCount());
        // The rebuilt stack keeps only item and count, so the incoming stack's components are
        // dropped.
        if (!simulate && moved > 0) setStackInSlot(slot, new ItemStack(stack.getItem(), held.getCount() + moved));
        ItemStack rest = stack.copy();
        rest.shrink(moved);
        return rest;
    }

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].isEmpty()) continue;
            CompoundTag item = new CompoundTag();
            item.putInt("Slot", i);
            item.put("Item", stacks[i].save(provider));
            items.add(item);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", stacks.length);
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        stacks = new ItemStack[nbt.contains("Size") ? nbt.getInt("Size") : stacks.length];
        Arrays.fill(stacks, ItemStack.EMPTY);
        ListTag items = nbt.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            int slot = item.getInt("Slot");
            if (slot >= 0 && slot < stacks.length) {
                stacks[slot] = ItemStack.parseOptional(provider, item.getCompound("Item"));
            }
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
