package com.example.villagefightsback;

import net.minecraft.world.entity.LivingEntity;

/** Who the village counts as its own. */
public final class VillageEvents {
    private VillageEvents() {}

    /** Reach of the emerald reward for a guard's kill, set by Config.apply(). */
    public static double GUARD_KILL_EMERALD_RANGE = 100.0;

    /** On the village's side (see Factions.isVillage). */
    public static boolean isVillageAlly(LivingEntity e) {
        return Factions.isVillage(e);
    }
}
