// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): IntTag, an NBT int.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) {
        this.data = data;
    }

    public static IntTag valueOf(int data) {
        return new IntTag(data);
    }

    @Override public byte getId() { return TAG_INT; }
    @Override public Number getAsNumber() { return data; }
}
