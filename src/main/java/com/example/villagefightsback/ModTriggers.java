/*
 * Holds an empty advancement-trigger deferred register under the mod id, which register attaches
 * to the mod event bus so that later entries would be registered.
 */
package com.example.villagefightsback;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Advancement triggers under the mod id (none yet). */
public final class ModTriggers {
    private ModTriggers() {}

    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, TheVillageFightsBack.MODID);

    public static void register(IEventBus modBus) {
        TRIGGERS.register(modBus);
    }
}
