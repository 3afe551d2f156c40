/*
 * Removes cheap scaffold blocks a fixed time after they are tracked. track keys each position with
 * its dimension and stores the game time it is due. The server tick handler sweeps that map once
 * per check interval, drops entries whose level no longer exists, and destroys each due block,
 * without drops, if it is still scaffold. The map is cleared when the server stops, so pending
 * decays never carry into the next server.
 */
package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The cheap scaffold General Darius places decays after {@link #DECAY_TICKS}. Tracking lives in
 * memory only, so scaffold placed before a restart stays.
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class CheapScaffoldManager {
    private CheapScaffoldManager() {}

    /** 30 seconds at 20 tps. */
    private static final long DECAY_TICKS = 600L;
    /**
     * Sweeps run only on server ticks divisible by 20, so a block can outlast its due time by up
     * to 19 ticks.
     */
    private static final int CHECK_INTERVAL = 20;

    /** Scaffold position -> game time it decays at. Server-thread state only. */
    private static final Map<GlobalPos, Long> DECAY_AT = new HashMap<>();

    public static void track(ServerLevel level, BlockPos pos) {
        // Tracking a position again overwrites its due time, restarting the 600-tick count.
        DECAY_AT.put(GlobalPos.of(level.dimension(), pos.immutable()), level.getGameTime() + DECAY_TICKS);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (DECAY_AT.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.getTickCount() % CHECK_INTERVAL != 0) return;
        Iterator<Map.Entry<GlobalPos, Long>> it = DECAY_AT.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<GlobalPos, Long> e = it.next();
            ServerLevel level = server.getLevel(e.getKey().dimension());
            if (level == null) { it.remove(); continue; }
            if (level.getGameTime() < e.getValue()) continue;
            // Due entries leave the map before the block check, so each one fires only once.
            it.remove();
            BlockPos pos = e.getKey().pos();
            // Only scaffold goes; whatever replaced it since stays.
            if (level.getBlockState(pos).is(ModBlocks.CHEAP_SCAFFOLD.get())) level.destroyBlock(pos, false);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        DECAY_AT.clear();
    }
}
