// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): LongTag, an NBT long.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) {
        this.data = data;
    }

    public static LongTag valueOf(long data) {
        return new LongTag(data);
    }

    @Override public byte getId() { return TAG_LONG; }
    @Override public Number getAsNumber() { return data; }
}
