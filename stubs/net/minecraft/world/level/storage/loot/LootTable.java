// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a loot table (no pools: only the global loot modifiers fill it).
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.CommonHooks;

public class LootTable {
    private ResourceLocation lootTableId;

    public void setLootTableId(ResourceLocation id) {
        this.lootTableId = id;
    }

    public void fill(Container container, LootParams params, long seed) {
        LootContext context = new LootContext(params, RandomSource.create(seed));
        ObjectArrayList<ItemStack> items = CommonHooks.modifyLoot(lootTableId, new ObjectArrayList<>(), context);
        // Items fill slots from 0 in order and any extras are lost; the game scatters them over
        // random empty slots.
        for (int i = 0; i < Math.min(items.size(), container.getContainerSize()); i++) container.setItem(i, items.get(i));
    }
}
