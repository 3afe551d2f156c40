package com.example.villagefightsback;

/** The founding of new brain nodes. */
public final class FoundingManager {
    private FoundingManager() {}

    /** Radius checked around a founding site, set by Config.apply(). */
    public static double CHECK_RADIUS = 64.0;
}
