package com.example.villagefightsback;

/** Marks the five Limbo raiders (see {@link Factions#isLimbo}). */
public interface LimboRaider {
}
