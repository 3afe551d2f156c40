package com.example.villagefightsback;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Upkeep of General Darius's squad: the arm-guards and escort he spawned, kept by UUID. */
public final class DariusSquad {
    private DariusSquad() {}

    /** Members farther than this from him, with nothing to fight, walk back to him. */
    private static final double REGROUP = 16.0D;

    /** Drops the dead and the gone, hands his target to members without one and regroups idle stragglers. */
    public static void tick(ServerLevel level, GeneralDariusEntity darius, Set<UUID> squad) {
        squad.removeIf(id -> !(level.getEntity(id) instanceof Mob m) || !m.isAlive());
        LivingEntity target = darius.getTarget();
        for (UUID id : squad) {
            Mob m = (Mob) level.getEntity(id);
            if (target != null) {
                if (m.getTarget() == null) m.setTarget(target);
            } else if (m.distanceToSqr(darius) > REGROUP * REGROUP) {
                NavThrottle.follow(m, darius, 1.0D);
            }
        }
    }

    /** Lets the squad go: members drop their target and stop. The set empties, so a repeat does nothing. */
    public static void release(ServerLevel level, Set<UUID> squad) {
        for (UUID id : squad) {
            if (level.getEntity(id) instanceof Mob m && m.isAlive()) {
                m.setTarget(null);
                m.getNavigation().stop();
            }
        }
        squad.clear();
    }
}
