// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's App, a boxed F<A>.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
