// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a way an effect can be cured (milk, totem...), one instance per name.
package net.neoforged.neoforge.common;

public final class EffectCure {
    EffectCure() {}
}
