// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): ByteArrayTag, an NBT byte array.
package net.minecraft.nbt;

public class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) {
        this.data = data;
    }

    @Override public byte getId() { return TAG_BYTE_ARRAY; }
    @Override public ByteArrayTag copy() { return new ByteArrayTag(data.clone()); }
}
