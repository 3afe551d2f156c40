// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's K1 type-constructor marker.
package com.mojang.datafixers.kinds;

public interface K1 {
}
