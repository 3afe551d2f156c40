package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;

/** What counts as the village's property, for the reputation penalties and village loot. */
public final class VillageChestProtection {
    private VillageChestProtection() {}

    /** A brain node of this dimension lies within the brain's radius of {@code pos}. */
    public static boolean withinBrainNodeRange(ServerLevel level, BlockPos pos) {
        double r = BrainNodeEvents.INCOME_RADIUS;
        for (GlobalPos gp : BrainNodeData.get(level.getServer()).blocks()) {
            if (gp.dimension().equals(level.dimension()) && gp.pos().distSqr(pos) <= r * r) return true;
        }
        return false;
    }

    /** Within reach of a brain node, or inside a village. */
    public static boolean isVillageProperty(ServerLevel level, BlockPos pos) {
        return withinBrainNodeRange(level, pos) || level.isVillage(pos);
    }

    /** A container standing on village property. */
    public static boolean isProtectedContainer(ServerLevel level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof Container && isVillageProperty(level, pos);
    }
}
