package com.example.villagefightsback;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.BiFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * The shared logic of the mod's loot modifiers: a village chest gets one bonus stack at the
 * rate its data file gives ("rate", 0 to 1).
 */
public abstract class VillageChestLootModifier extends LootModifier {
    protected final float rate;

    protected VillageChestLootModifier(LootItemCondition[] conditions, float rate) {
        super(conditions);
        this.rate = rate;
    }

    /** The codec of a modifier built from its conditions and its rate. */
    protected static <T extends VillageChestLootModifier> MapCodec<T> rateCodec(
            BiFunction<LootItemCondition[], Float, T> factory) {
        return RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
                .and(Codec.FLOAT.fieldOf("rate").forGetter(m -> m.rate))
                .apply(inst, factory));
    }

    /** The stack a lucky village chest gets. */
    protected abstract ItemStack bonus();

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        if (VillageLoot.isVillageChest(ctx) && ctx.getRandom().nextFloat() < rate) loot.add(bonus());
        return loot;
    }
}
