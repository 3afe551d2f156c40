package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Sets off structure TNT one tick after it is placed. */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class HouseBuildManager {
    private HouseBuildManager() {}

    /** A charge waiting to go off: the block it was, and what it builds. */
    private record Charge(ServerLevel level, BlockPos pos, Block block, long due, Runnable build) {}

    private static final List<Charge> PENDING = new ArrayList<>();

    /** On the next tick the charge at {@code pos} is spent (its block removed) and {@code build} runs. */
    public static void detonateNextTick(ServerLevel level, BlockPos pos, Runnable build) {
        PENDING.add(new Charge(level, pos.immutable(), level.getBlockState(pos).getBlock(),
                level.getGameTime() + 1, build));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (PENDING.isEmpty()) return;
        // Builds may place new charges; those wait for the tick after.
        List<Charge> due = new ArrayList<>();
        PENDING.removeIf(c -> c.level().getGameTime() >= c.due() && due.add(c));
        for (Charge c : due) {
            // The charge is spent: its block goes, unless something else took its place.
            if (c.level().getBlockState(c.pos()).is(c.block())) c.level().removeBlock(c.pos(), false);
            c.build().run();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Static state outlives a server in the same JVM.
        PENDING.clear();
    }
}
