// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): NumericTag, the base of the number tags (immutable).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    @Override
    public NumericTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(getAsNumber());
    }
}
