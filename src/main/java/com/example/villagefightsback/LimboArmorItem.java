/*
 * An armor piece of the Limbo suit that adds nothing to ArmorItem; material, slot type and
 * properties pass straight through.
 */
package com.example.villagefightsback;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/** A piece of the Limbo suit. */
public class LimboArmorItem extends ArmorItem {
    public LimboArmorItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
    }
}
