// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): StringTag, an NBT string.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    public static StringTag valueOf(String data) {
        return new StringTag(data);
    }

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }

    public String getAsString() {
        return data;
    }

    /**
     * Returns the raw text here; the game's toString gives the quoted SNBT form.
     */
    @Override
    public String toString() { return data; }
}
