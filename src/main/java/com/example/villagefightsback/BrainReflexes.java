package com.example.villagefightsback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * The brain node's reflex memory: a short log per node, and the village members each player has
 * killed, from which a player is judged dangerous.
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class BrainReflexes {
    private BrainReflexes() {}

    /** The brain's reach in blocks, set by Config.apply(). */
    public static double RADIUS = 100.0;

    /** Lines kept per node log; the oldest drop off first. */
    private static final int LOG_MAX = 20;
    /** Kill positions kept per player. */
    private static final int KILLS_MAX = 64;

    private static final Map<GlobalPos, Deque<String>> LOGS = new HashMap<>();
    /** Where each player killed a village member, oldest first. */
    private static final Map<UUID, Deque<GlobalPos>> KILLS = new HashMap<>();

    /** The node's recent log lines, oldest first. */
    public static List<String> logFor(GlobalPos node) {
        Deque<String> log = LOGS.get(node);
        return log == null ? List.of() : new ArrayList<>(log);
    }

    /** Appends a line to the log of the node at {@code node} in this level. */
    public static void logExternal(ServerLevel level, BlockPos node, String line) {
        Deque<String> log = LOGS.computeIfAbsent(GlobalPos.of(level.dimension(), node.immutable()),
                k -> new ArrayDeque<>());
        log.addLast(line);
        while (log.size() > LOG_MAX) log.removeFirst();
    }

    /**
     * True when the player killed at least {@link GeneralDariusEntity#DANGEROUS_PLAYER_KILLS}
     * village members within {@link #RADIUS} of {@code home}, or anywhere when home is null.
     */
    public static boolean isDangerousPlayer(ServerLevel level, Player player, GlobalPos home) {
        Deque<GlobalPos> kills = KILLS.get(player.getUUID());
        if (kills == null) return false;
        int n = 0;
        for (GlobalPos k : kills) {
            if (home != null && (!k.dimension().equals(home.dimension())
                    || k.pos().distSqr(home.pos()) > RADIUS * RADIUS)) continue;
            if (++n >= GeneralDariusEntity.DANGEROUS_PLAYER_KILLS) return true;
        }
        return false;
    }

    /** Counts a village member killed by a player. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getSource().getEntity() instanceof Player killer)) return;
        LivingEntity dead = event.getEntity();
        if (dead.level().isClientSide || !Factions.isVillage(dead)) return;
        Deque<GlobalPos> kills = KILLS.computeIfAbsent(killer.getUUID(), k -> new ArrayDeque<>());
        kills.addLast(GlobalPos.of(dead.level().dimension(), dead.blockPosition()));
        while (kills.size() > KILLS_MAX) kills.removeFirst();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Static state outlives a server in the same JVM.
        LOGS.clear();
        KILLS.clear();
    }
}
