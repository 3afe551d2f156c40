/*
 * Builds the gas mask armor material: durabilityForType scales a fixed base durability per armor
 * slot by five, and create assembles the ArmorMaterial with leather as repair ingredient, the
 * leather equip sound and one gas_mask texture layer.
 */
package com.example.villagefightsback;

import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class GasMaskArmorMaterial {
    private GasMaskArmorMaterial() {
    }

    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> INSTANCE = ModArmor.GAS_MASK_MATERIAL;

    private static final int DURABILITY_MULT = 5;

    public static int durabilityForType(ArmorItem.Type type) {
        int durability = switch (type) {
            case BOOTS -> 13;
            case LEGGINGS -> 15;
            // BODY must appear because a switch expression over the enum with no default has to
            // cover every constant.
            case CHESTPLATE,
                    BODY -> 16;
            case HELMET -> 11;

        };

        // A helmet, for example, gets 11 * 5 = 55.
        return durability * DURABILITY_MULT;
    }

    public static ArmorMaterial create() {
        // After the defense map come enchantment value 15, then toughness and knockback
        // resistance, both zero.
        return new ArmorMaterial(
                Map.of(
                        ArmorItem.Type.BOOTS, 1,
                        ArmorItem.Type.LEGGINGS, 2,
                        ArmorItem.Type.CHESTPLATE, 3,
                        ArmorItem.Type.HELMET, 1
                        // no BODY entry
                ),
                15,
                SoundEvents.ARMOR_EQUIP_LEATHER,
                () -> Ingredient.of(Items.LEATHER),
                List.of(new ArmorMaterial.Layer(TheVillageFightsBack.id("gas_mask"))),
                0f, 0f);
    }
}
