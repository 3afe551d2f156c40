package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.Vec3;

/**
 * Central "allegiance" checks. The village-vs-infection mechanic rests on
 * cleanly telling the sides apart for targeting, area-abilities and broadcasts.
 */
public final class Factions {

    private Factions() {}

    /** The opposing side — anything carrying the infection corruption. */
    public static boolean isInfected(Entity e) {
        // Unleashed Brain Node counts as infected here and is still spared in isSparedByVillage.
        return e instanceof UnleashedBrainNodeEntity
                || e instanceof VindictiveGuardEntity
                || e instanceof VindictiveGigachadEntity;
    }

    /** The village's champion (the General). */
    public static boolean isVillageChampion(Entity e) {
        return e instanceof GeneralDariusEntity;
    }

    /**
     * Entities every skirmisher must spare: General Darius, the Unleashed
     * Brain Node and emerald units.
     */
    public static boolean isSparedByVillage(Entity e) {
        return e instanceof GeneralDariusEntity
                || e instanceof UnleashedBrainNodeEntity
                || isEmerald(e);
    }

    // ---- Wither Storm ---------------------------------------------------------

    public static final ResourceLocation WITHER_STORM_ID =
            ResourceLocation.fromNamespaceAndPath("witherstormmod", "wither_storm");

    /** Definitively the Wither Storm boss, tested by its entity type id. */
    public static boolean isWitherStorm(Entity e) {
        if (e == null) return false;
        // This is an exact id match, so heads, segments and tentacles do not count. Use
        // isWitherStormPart for those.
        return WITHER_STORM_ID.equals(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()));
    }

    /** Exact path list of Wither Storm entity types, checked within the witherstormmod namespace. */
    private static final Set<String> WITHER_STORM_PARTS = Set.of(
            "wither_storm",
            "wither_storm_head",
            "wither_storm_segment",
            "tentacle",
            "tentacle_spike");

    /** Body or any listed part of a Wither Storm. */
    public static boolean isWitherStormPart(Entity e) {
        if (e == null) return false;
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        // A matching path under any other namespace does not count.
        return id != null && "witherstormmod".equals(id.getNamespace())
                && WITHER_STORM_PARTS.contains(id.getPath());
    }

    /** The nearest living Wither Storm within radius of center, or null.
     *  One full scan over all loaded entities per call. */
    public static LivingEntity findNearestWitherStorm(
            ServerLevel level,
            Vec3 center, double radius) {
        // The limit is inclusive, so a storm exactly at the radius is found. On equal distances
        // the later one in iteration order wins.
        double best = radius * radius;
        LivingEntity nearest = null;
        for (Entity e : level.getAllEntities()) {
            // Only the body id qualifies, never a part.
            if (e instanceof LivingEntity le && le.isAlive() && isWitherStorm(le)) {
                double d = le.distanceToSqr(center);
                if (d <= best) { best = d; nearest = le; }
            }
        }
        return nearest;
    }

    /** Our own Limbo units. */
    public static boolean isLimbo(Entity e) {
        return e instanceof LimboPhantomEntity || e instanceof LimboRaider;
    }

    /** Village Guard (Guard Villagers mod). Loyal to the village. */
    private static final ResourceLocation GUARD_ID =
            ResourceLocation.fromNamespaceAndPath("guardvillagers", "guard");

    public static boolean isGuard(Entity e) {
        if (e == null) return false;
        // Also accepts MCA guards. isVillage checks only the Guard Villagers id.
        return GUARD_ID.equals(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()))
                // MCA guards.
                || MCACompat.isMcaGuard(e);
    }

    // ---- The three relations ---------------------------------------------------

    /**
     * On the village's side: villagers, golems, the wall defenders, General Darius
     * and Guard Villagers guards — unless infected, emerald or a hostile MCA villager.
     */
    public static boolean isVillage(Entity e) {
        if (e == null) return false;
        // Infected units are never village, whatever they look like.
        if (isInfected(e)) return false;
        // Emerald units are their own side.
        if (isEmerald(e)) return false;
        // Hostile MCA villagers are the village's enemy, not part of it.
        if (MCACompat.isHostileVillager(e)) return false;
        return e instanceof Villager
                || e instanceof IronGolem
                || e instanceof WallDefenderEntity
                || e instanceof GeneralDariusEntity
                || GUARD_ID.equals(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()));
    }

    /** Is this entity a threat the village defends against: vanilla enemies,
     *  the infected, hostile MCA villagers and configured extra hostiles. */
    public static boolean isVillageThreat(Entity e) {
        if (e == null) return false;
        // Infected units and hostile MCA villagers need their own checks because they need not
        // implement Enemy. Emerald units are not threats unless they are Enemy.
        return e instanceof Enemy
                // An infected unit is always hostile to the village.
                || isInfected(e)
                // MCA hostile villagers.
                || MCACompat.isHostileVillager(e)
                // Operator-declared extras from the config.
                || isExtraHostile(e);
    }

    /** Is e covered by {@link Config#EXTRA_HOSTILE_ENTITIES} (exact ids or
     *  "modid:*")? Reads the raw config list and matches by registry id. */
    private static boolean isExtraHostile(Entity e) {
        if (e == null) return false;
        // The config is read on every call, so changes apply without a restart.
        List<? extends String> extra = Config.EXTRA_HOSTILE_ENTITIES.get();
        if (extra.isEmpty()) return false;
        var id = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        if (id == null) return false;
        for (String s : extra) {
            // Entries are trimmed. An exact entry must include the namespace, because it is
            // compared against the full "namespace:path" id.
            String t = s.trim();
            if (t.endsWith(":*")) {
                if (id.getNamespace().equals(t.substring(0, t.length() - 2))) return true;
            } else if (t.equals(id.toString())) return true;
        }
        return false;
    }

    /** On the Emeraldger's side. */
    public static boolean isEmerald(Entity e) {
        return e instanceof EmeraldUnit
                || e instanceof EmeraldgerEntity;
    }
}
