// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): Mth, the game's small math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int floor(double value) { return (int) Math.floor(value); }
    public static int ceil(double value) { return (int) Math.ceil(value); }
}
