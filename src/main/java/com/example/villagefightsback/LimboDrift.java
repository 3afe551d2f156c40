package com.example.villagefightsback;

import net.minecraft.util.RandomSource;

/**
 * Dimensional drift: a few Limbo chunks mirror their overworld or nether twin. Which ones is
 * seeded per chunk, so a chunk drifts the same way on every load.
 */
public final class LimboDrift {
    private LimboDrift() {}

    /** Set by Config.apply(); these are the config's defaults until then. */
    public static double overworldChance = 0.02;
    public static double netherChance = 0.01;

    private static final long SALT = 0x51D7E6A3C2B1F0EDL;

    public enum Type { NONE, OVERWORLD, NETHER }

    public static Type type(long seed, int cx, int cz) {
        double r = RandomSource.create(seed ^ SALT ^ cx * 341873128712L ^ cz * 132897987541L).nextDouble();
        // The overworld share comes first, the nether share right after it.
        if (r < overworldChance) return Type.OVERWORLD;
        if (r < overworldChance + netherChance) return Type.NETHER;
        return Type.NONE;
    }
}
