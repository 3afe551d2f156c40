/*
 * Holds the numbers for the Limbo armour set. durabilityForType multiplies a base value for each
 * piece by 37. create builds the ArmorMaterial from defense per piece, enchantability, the
 * netherite equip sound, a supplier for the Limbo ingot repair ingredient, one texture layer,
 * toughness and knockback resistance.
 */
package com.example.villagefightsback;

import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/** The Limbo suit: netherite's strength, repaired with Limbo ingots. */
public final class LimboArmorMaterial {
    private LimboArmorMaterial() {
    }

    private static final int DURABILITY_MULT = 37;

    public static int durabilityForType(ArmorItem.Type type) {
        // The switch has no default, so it must cover every ArmorItem.Type, and a new enum
        // constant stops compiling here until it gets a base.
        int durability = switch (type) {
            case BOOTS -> 13;
            case LEGGINGS -> 15;
            // BODY shares the chestplate base of 16, giving 592.
            case CHESTPLATE,
                    BODY -> 16;
            case HELMET -> 11;
        };
        // Multiplied by 37: helmet 407, chestplate 592, leggings 555 and boots 481.
        return durability * DURABILITY_MULT;
    }

    /**
     * The defense map sums to 20 points: helmet 3, chestplate 8, leggings 6 and boots 3.
     */
    public static ArmorMaterial create() {
        // Enchantability 15, Limbo ingot repair, toughness 3 and knockback resistance 0.1.
        return new ArmorMaterial(
                Map.of(
                        ArmorItem.Type.BOOTS, 3,
                        ArmorItem.Type.LEGGINGS, 6,
                        ArmorItem.Type.CHESTPLATE, 8,
                        ArmorItem.Type.HELMET, 3
                ),
                15,
                SoundEvents.ARMOR_EQUIP_NETHERITE,
                () -> Ingredient.of(ModItems.LIMBO_INGOT.get()),
                List.of(new ArmorMaterial.Layer(TheVillageFightsBack.id("limbo"))),
                3f, 0.1f);
    }
}
