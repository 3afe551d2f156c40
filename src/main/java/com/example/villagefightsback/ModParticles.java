/*
 * Holds an empty particle-type deferred register under the mod id, which the mod attaches to its
 * event bus through register so that later entries would be registered.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Particle types under the mod id (none yet). */
public final class ModParticles {
    private ModParticles() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, TheVillageFightsBack.MODID);

    public static void register(IEventBus modBus) {
        PARTICLES.register(modBus);
    }
}
