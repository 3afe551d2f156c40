// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): one loot roll in progress (parameters, random, table id).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final ResourceLocation queriedLootTableId;

    private LootContext(LootParams params, ResourceLocation queriedLootTableId) {
        this.params = params;
        this.queriedLootTableId = queriedLootTableId;
    }

    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    public RandomSource getRandom() {
        return getLevel().getRandom();
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }
}
