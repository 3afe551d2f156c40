/*
 * Supplies the emerald armor's durability per piece and builds its ArmorMaterial: armor points per
 * piece, enchantability, equip sound, emerald repair ingredient, texture layer, toughness and
 * knockback resistance.
 */
package com.example.villagefightsback;

import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

/** The emerald suit: between iron and diamond, repaired with emeralds. */
public final class EmeraldArmorMaterial {
    private EmeraldArmorMaterial() {
    }

    private static final int DURABILITY_MULT = 25;

    /**
     * Base value per piece, later scaled by DURABILITY_MULT.
     */
    public static int durabilityForType(ArmorItem.Type type) {
        int durability = switch (type) {
            case BOOTS -> 13;
            case LEGGINGS -> 15;
            // BODY shares the chestplate's base of 16, so it also comes to 400.
            case CHESTPLATE,
                    BODY -> 16;
            case HELMET -> 11;
        };
        // Multiplied by 25: helmet 275, chestplate 400, leggings 375 and boots 325.
        return durability * DURABILITY_MULT;
    }

    /**
     * Armor points per piece are boots 2, leggings 6, chestplate 7 and helmet 3, which makes 18
     * for a full suit.
     */
    public static ArmorMaterial create() {
        // Enchantability 20, emerald repair, toughness 1 and no knockback resistance.
        return new ArmorMaterial(
                Map.of(
                        ArmorItem.Type.BOOTS, 2,
                        ArmorItem.Type.LEGGINGS, 6,
                        ArmorItem.Type.CHESTPLATE, 7,
                        ArmorItem.Type.HELMET, 3
                ),
                20,
                SoundEvents.ARMOR_EQUIP_DIAMOND,
                () -> Ingredient.of(Items.EMERALD),
                List.of(new ArmorMaterial.Layer(TheVillageFightsBack.id("emerald"))),
                1f, 0f);
    }
}
