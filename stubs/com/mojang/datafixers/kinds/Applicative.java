// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's Applicative, reduced to what Products needs.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu extends K1 {
    }

    <R> App<F, R> combine(List<? extends App<F, ?>> values, Function<Object[], R> f);
}
