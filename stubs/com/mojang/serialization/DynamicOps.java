// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's DynamicOps, the data format a codec reads (JSON only here).
package com.mojang.serialization;

public interface DynamicOps<T> {
}
