package com.example.villagefightsback;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The Limbo dimension; its level is defined in data/thevillagefightsback/dimension/limbo.json. */
public final class LimboDimension {
    private LimboDimension() {}

    public static final ResourceKey<Level> LIMBO =
            ResourceKey.create(Registries.DIMENSION, TheVillageFightsBack.id("limbo"));
}
