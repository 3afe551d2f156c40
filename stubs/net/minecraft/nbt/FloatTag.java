// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): FloatTag, an NBT float.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }

    @Override public byte getId() { return TAG_FLOAT; }
    @Override public Number getAsNumber() { return data; }
}
