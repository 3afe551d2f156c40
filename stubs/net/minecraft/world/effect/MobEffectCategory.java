// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the kind of a status effect.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL
}
