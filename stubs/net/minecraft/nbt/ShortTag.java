// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): ShortTag, an NBT short.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) {
        this.data = data;
    }

    public static ShortTag valueOf(short data) {
        return new ShortTag(data);
    }

    @Override public byte getId() { return TAG_SHORT; }
    @Override public Number getAsNumber() { return data; }
}
