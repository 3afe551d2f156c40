// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): one trade a villager offers.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
