package com.example.villagefightsback;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registry for all Global Loot Modifier codecs registered by this mod.
 *
 * <p>Each entry registers the {@code CODEC} of a loot modifier class under this mod's namespace,
 * so datapack loot modifier JSON files can refer to it by id.
 */
public final class ModLoot {
    private ModLoot() {}

    /**
     * Datapack loot modifier JSON names each codec as "thevillagefightsback:<entry name>", so this
     * namespace and the entry names below must stay in step with those files.
     */
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "thevillagefightsback");

    /**
     * The codec is supplied lazily, so the modifier class is only touched when the registry event
     * fires.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<LimboPotionLootModifier>>
            LIMBO_POTION = SERIALIZERS.register("limbo_potion", () -> LimboPotionLootModifier.CODEC);

    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<LimboTemplateLootModifier>>
            LIMBO_SMITHING_TEMPLATE = SERIALIZERS.register("limbo_smithing_template", () -> LimboTemplateLootModifier.CODEC);

    /** See {@link GasMaskLootModifier}. */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<GasMaskLootModifier>>
            GAS_MASK = SERIALIZERS.register("gas_mask", () -> GasMaskLootModifier.CODEC);

    /** See {@link RickrollLootModifier}. */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<RickrollLootModifier>>
            RICKROLL = SERIALIZERS.register("rickroll", () -> RickrollLootModifier.CODEC);

    /** Wires the DeferredRegister into the mod event bus. */
    public static void register(IEventBus modBus) {
        // Must run while the mod is being constructed. The holders above resolve only after the
        // registry event has fired.
        SERIALIZERS.register(modBus);
    }
}
