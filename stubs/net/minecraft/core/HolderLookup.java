// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): HolderLookup, finds the holders of registries.
package net.minecraft.core;

public interface HolderLookup<T> {

    interface Provider {
    }
}
