/*
 * Registers the mod's brewable potions in a deferred register that register hooks onto the mod
 * bus. Each potion wraps one effect instance from ModEffects with a duration in ticks. The strong
 * and long variants are separate registry entries that pass the same name as their base potion.
 */
package com.example.villagefightsback;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Potions brewed by the recipes in {@link TheVillageFightsBack}. */
public final class ModPotions {
    private ModPotions() {}

    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(BuiltInRegistries.POTION, TheVillageFightsBack.MODID);

    /**
     * 900 ticks is 45 seconds at the effect's first level; the strong form trades this for 432
     * ticks (21.6 s) at amplifier 1, which is level II.
     */
    public static final DeferredHolder<Potion, Potion> EMERALD_VIRUS =
            POTIONS.register("emerald_virus", () -> new Potion("emerald_virus",
                    new MobEffectInstance(ModEffects.EMERALD_VIRUS, 900)));

    /** Glowstone: stronger, shorter. */
    public static final DeferredHolder<Potion, Potion> EMERALD_VIRUS_STRONG =
            POTIONS.register("emerald_virus_strong", () -> new Potion("emerald_virus",
                    new MobEffectInstance(ModEffects.EMERALD_VIRUS, 432, 1)));

    /**
     * 3600 ticks is three minutes; the long form runs 9600 ticks, eight minutes, at the same
     * level.
     */
    public static final DeferredHolder<Potion, Potion> DARIUS_SPECIAL_EFFECT =
            POTIONS.register("darius_special_effect", () -> new Potion("darius_special_effect",
                    new MobEffectInstance(ModEffects.DARIUS_SPECIAL_EFFECT, 3600)));

    /** Redstone: longer. */
    public static final DeferredHolder<Potion, Potion> DARIUS_SPECIAL_EFFECT_LONG =
            POTIONS.register("darius_special_effect_long", () -> new Potion("darius_special_effect",
                    new MobEffectInstance(ModEffects.DARIUS_SPECIAL_EFFECT, 9600)));

    public static void register(IEventBus modBus) {
        POTIONS.register(modBus);
    }
}
