/*
 * Gives the village-chest loot modifier a gas mask as its bonus item, with its conditions and roll
 * rate read through the shared rate codec.
 */
package com.example.villagefightsback;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/** Puts a gas mask in village chests, rarely: it cannot be crafted. */
public class GasMaskLootModifier extends VillageChestLootModifier {
    public static final MapCodec<GasMaskLootModifier> CODEC = rateCodec(GasMaskLootModifier::new);

    public GasMaskLootModifier(LootItemCondition[] conditions, float rate) {
        super(conditions, rate);
    }

    @Override
    protected ItemStack bonus() {
        // A fresh stack on every call, so no two chests share one.
        return new ItemStack(ModArmor.GAS_MASK.get());
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
