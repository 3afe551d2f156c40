package com.example.villagefightsback;

/** Upgrades of the units around brain nodes. */
public final class UpgradeEvents {
    private UpgradeEvents() {}

    /** Reach of a node's upgrades, set by Config.apply(). */
    public static double RADIUS = 100.0;
}
