/*
 * Holds an empty villager-profession deferred register under the mod id, which register attaches
 * to the mod event bus so that later professions would be registered.
 */
package com.example.villagefightsback;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Villager professions under the mod id (none yet). */
public final class ModVillagers {
    private ModVillagers() {}

    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, TheVillageFightsBack.MODID);

    public static void register(IEventBus modBus) {
        PROFESSIONS.register(modBus);
    }
}
