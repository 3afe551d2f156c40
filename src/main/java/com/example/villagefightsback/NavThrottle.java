package com.example.villagefightsback;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Path requests that re-path only when due: when the mob has no path left, or when its last
 * request is {@link #INTERVAL} ticks old and the destination has moved more than a block since.
 */
public final class NavThrottle {
    private NavThrottle() {}

    private static final long INTERVAL = 10L;

    private record Last(long tick, double x, double y, double z) {}

    // Weak keys, so removed mobs are forgotten.
    private static final Map<Mob, Last> LAST = new WeakHashMap<>();

    /** Walks the mob toward the entity. */
    public static void follow(Mob mob, LivingEntity target, double speed) {
        if (due(mob, target.getX(), target.getY(), target.getZ())) mob.getNavigation().moveTo(target, speed);
    }

    /** Walks the mob toward the spot. */
    public static void goTo(Mob mob, double x, double y, double z, double speed) {
        if (due(mob, x, y, z)) mob.getNavigation().moveTo(x, y, z, speed);
    }

    private static boolean due(Mob mob, double x, double y, double z) {
        long now = mob.level().getGameTime();
        Last last = LAST.get(mob);
        if (last != null && !mob.getNavigation().isDone()) {
            double dx = x - last.x(), dy = y - last.y(), dz = z - last.z();
            if (now - last.tick() < INTERVAL || dx * dx + dy * dy + dz * dz <= 1.0) return false;
        }
        LAST.put(mob, new Last(now, x, y, z));
        return true;
    }
}
