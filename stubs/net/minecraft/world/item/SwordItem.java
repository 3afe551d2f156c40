// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a sword.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {
    /**
     * Hitting with it never costs durability, unlike the game.
     */
    public SwordItem(Tier tier, Item.Properties properties) {
        super(properties.durability(tier.getUses()));
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, int damage, float speed) {
        return PickaxeItem.createAttributes(tier, damage, speed);
    }
}
