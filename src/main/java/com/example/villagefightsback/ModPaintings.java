/*
 * Holds a painting-variant deferred register under the mod id; register hooks it onto the mod bus,
 * and no variant is added to it here.
 */
package com.example.villagefightsback;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Painting variants under the mod id (none yet). */
public final class ModPaintings {
    private ModPaintings() {}

    public static final DeferredRegister<PaintingVariant> PAINTINGS =
            DeferredRegister.create(Registries.PAINTING_VARIANT, TheVillageFightsBack.MODID);

    public static void register(IEventBus modBus) {
        PAINTINGS.register(modBus);
    }
}
