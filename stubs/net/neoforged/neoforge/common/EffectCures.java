// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the cures NeoForge defines.
package net.neoforged.neoforge.common;

import java.util.Set;

public class EffectCures {
    public static final EffectCure MILK = new EffectCure();
    public static final EffectCure PROTECTED_BY_TOTEM = new EffectCure();
    public static final Set<EffectCure> DEFAULT_CURES = Set.of(MILK, PROTECTED_BY_TOTEM);

    private EffectCures() {}
}
