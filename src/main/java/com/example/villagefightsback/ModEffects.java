package com.example.villagefightsback;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's status effects. Apart from Slow Annihilation they are marks that other code reads. */
public final class ModEffects {
    private ModEffects() {}

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, TheVillageFightsBack.MODID);

    /** The village's hostile status on a player. */
    public static final DeferredHolder<MobEffect, MobEffect> ENEMY_OF_THE_VILLAGE =
            EFFECTS.register("enemy_of_the_village", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x8b0000) {});

    /** General Darius's Special Sauce. */
    public static final DeferredHolder<MobEffect, MobEffect> DARIUS_SPECIAL_EFFECT =
            EFFECTS.register("darius_special_effect", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xffd700) {});

    /** Darius's mark: a marked creature that dies while a furnace burns is struck off the spawns. */
    public static final DeferredHolder<MobEffect, MobEffect> OBLITERATION =
            EFFECTS.register("obliteration", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x1a1a1a) {});

    public static final DeferredHolder<MobEffect, SlowAnnihilationEffect> SLOW_ANNIHILATION =
            EFFECTS.register("slow_annihilation", SlowAnnihilationEffect::new);

    /** Carried by the emerald virus potions. */
    public static final DeferredHolder<MobEffect, MobEffect> EMERALD_VIRUS =
            EFFECTS.register("emerald_virus", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x17dd62) {});

    public static void register(IEventBus modBus) {
        EFFECTS.register(modBus);
    }
}
