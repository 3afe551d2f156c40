// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): ByteTag, an NBT byte.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    public static ByteTag valueOf(boolean value) {
        return valueOf((byte) (value ? 1 : 0));
    }

    /**
     * Each call makes a new tag here, whereas the game returns a cached instance for every byte
     * value.
     */
    public static ByteTag valueOf(byte data) {
        return new ByteTag(data);
    }

    @Override public byte getId() { return TAG_BYTE; }
    @Override public Number getAsNumber() { return data; }
}
