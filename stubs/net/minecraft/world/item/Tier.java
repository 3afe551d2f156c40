// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a tool material.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
