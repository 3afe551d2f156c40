// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an enchantment (data-driven: its entries live in the ENCHANTMENT registry).
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public class Enchantment {
    public Enchantment(Component description, int maxLevel) {
    }
}
