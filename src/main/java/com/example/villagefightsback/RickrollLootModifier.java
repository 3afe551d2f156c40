/*
 * Supplies the bonus stack for the village-chest loot modifier. The base class decides whether a
 * chest qualifies and rolls the rate; this class only builds a cat music disc carrying a custom
 * name.
 */
package com.example.villagefightsback;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/** The rickroll: a village chest now and then holds a music disc named after the song. */
public class RickrollLootModifier extends VillageChestLootModifier {
    /**
     * Reads the conditions and the rate field from the modifier's data file and builds this class
     * through its constructor.
     */
    public static final MapCodec<RickrollLootModifier> CODEC = rateCodec(RickrollLootModifier::new);

    public RickrollLootModifier(LootItemCondition[] conditions, float rate) {
        super(conditions, rate);
    }

    @Override
    protected ItemStack bonus() {
        ItemStack disc = new ItemStack(Items.MUSIC_DISC_CAT);
        disc.set(DataComponents.CUSTOM_NAME, Component.literal("Never Gonna Give You Up"));
        return disc;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
