// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's Type, a data-fixer schema type (never built here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
