// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): ListTag, an NBT list whose elements share one tag type.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Unlike the game's list, this stub keeps no element type, so tags of mixed types can be added.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return TAG_LIST; }

    private Tag at(int index) {
        return index >= 0 && index < size() ? get(index) : null;
    }

    public CompoundTag getCompound(int index) {
        return at(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(int index) {
        return at(index) instanceof ListTag l ? l : new ListTag();
    }

    public String getString(int index) {
        Tag tag = at(index);
        return tag == null ? "" : tag.toString();
    }

    public int getInt(int index) {
        return at(index) instanceof IntTag t ? t.getAsNumber().intValue() : 0;
    }

    public int[] getIntArray(int index) {
        return at(index) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0];
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.copy());
        return copy;
    }
}
