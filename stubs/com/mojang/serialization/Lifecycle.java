// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's Lifecycle of registry data.
package com.mojang.serialization;

public final class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle();

    private Lifecycle() {}

    public static Lifecycle stable() { return STABLE; }
}
