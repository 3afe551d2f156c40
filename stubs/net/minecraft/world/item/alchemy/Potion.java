// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a potion: a name and the effects it carries.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    public Potion(String name, MobEffectInstance... effects) {
    }
}
