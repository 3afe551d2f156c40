package com.example.villagefightsback;

/** Marks a mob of the emerald side (see {@link Factions#isEmerald}). */
public interface EmeraldUnit {
}
