/*
 * Holds an empty sound-event deferred register under the mod id; register attaches it to the mod
 * event bus.
 */
package com.example.villagefightsback;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Sound events under the mod id (none yet). */
public final class ModSounds {
    private ModSounds() {}

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, TheVillageFightsBack.MODID);

    public static void register(IEventBus modBus) {
        SOUNDS.register(modBus);
    }
}
