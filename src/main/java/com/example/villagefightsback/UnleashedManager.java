package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

/** Raises the village spirit where a brain node was destroyed. */
public final class UnleashedManager {
    private UnleashedManager() {}

    /** Warns the level's players and raises the spirit at the node, when the config allows it. */
    public static void onNodeDestroyed(ServerLevel level, BlockPos pos) {
        if (!Config.spawnSpiritOnDefeat()) return;
        level.players().forEach(p -> p.displayClientMessage(
                Component.literal("§4§lThe brain node is destroyed. The Vindictive Village Spirit is unleashed!"), false));
        Entity spirit = ModEntities.UNLEASHED_BRAIN_NODE.get().create(level);
        if (spirit == null) return;
        spirit.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360f, 0f);
        if (spirit instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
        }
        level.addFreshEntity(spirit);
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] the village spirit rises where the brain node stood at {}.", pos);
    }
}
