package com.example.villagefightsback;

import net.minecraft.world.item.Item;

/**
 * The Paladin's Shield. Its block behaviour (launching the attacker, reflecting damage and
 * buffing the bearer) is driven by {@link ShieldBashEvents}.
 */
public class PaladinShieldItem extends LimboShieldItem {

    /** Fraction of the blocked damage that is reflected back at the attacker. */
    public static final float REFLECT = 0.5f;

    /**
     * This class adds no behaviour of its own. ShieldBashEvents checks for this type to add
     * reflection and buffs.
     */
    public PaladinShieldItem(Item.Properties properties) {
        super(properties);
    }
}
