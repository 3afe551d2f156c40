// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): StringRepresentable, a value with a serialized name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
