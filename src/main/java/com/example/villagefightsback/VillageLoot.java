/*
 * Decides whether a loot roll comes from a village chest: any table under this mod's chests/ path
 * counts, vanilla chests/village/ tables count only when their origin lies on village property,
 * and anything else, including a context without a table id, does not.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** Decides whether a loot context belongs to a village chest. */
public final class VillageLoot {
    private VillageLoot() {}

    public static boolean isVillageChest(LootContext ctx) {
        ResourceLocation table = ctx.getQueriedLootTableId();
        if (table == null) return false;
        if ("thevillagefightsback".equals(table.getNamespace()) && table.getPath().startsWith("chests/")) {
            return true;
        }
        if ("minecraft".equals(table.getNamespace()) && table.getPath().startsWith("chests/village/")) {
            Vec3 origin = ctx.getParamOrNull(LootContextParams.ORIGIN);
            // Without an origin the chest cannot be located, so the vanilla table is not counted.
            if (origin == null) return false;
            ServerLevel level = ctx.getLevel();
            // Vanilla village chests count only when they stand on village property.
            return level != null && VillageChestProtection.isVillageProperty(level, BlockPos.containing(origin));
        }
        return false;
    }
}
