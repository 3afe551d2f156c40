/*
 * Supplies a Limbo potion as the bonus item for the village-chest modifier it extends, which takes
 * its conditions and rate.
 */
package com.example.villagefightsback;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/** Puts a Limbo potion in village chests now and then. */
public class LimboPotionLootModifier extends VillageChestLootModifier {
    /**
     * rateCodec is given this constructor, so a decoded condition list and rate rebuild this exact
     * type.
     */
    public static final MapCodec<LimboPotionLootModifier> CODEC = rateCodec(LimboPotionLootModifier::new);

    public LimboPotionLootModifier(LootItemCondition[] conditions, float rate) {
        super(conditions, rate);
    }

    @Override
    protected ItemStack bonus() {
        return new ItemStack(ModItems.LIMBO_POTION.get());
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        // Returns this class's own codec, so the modifier is written back out as itself.
        return CODEC;
    }
}
