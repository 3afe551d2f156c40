package com.example.villagefightsback;

/** Spawns around brain nodes. */
public final class NodeSpawns {
    private NodeSpawns() {}

    /** Radius of a node's golem zone, set by Config.apply(). */
    public static double GOLEM_ZONE_RADIUS = 100.0;
}
