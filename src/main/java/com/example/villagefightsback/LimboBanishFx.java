/*
 * Plays a burst at a living entity on the server: two particle clouds spread over its body and a
 * pitched-down teleport sound. On the client it returns at once and does nothing.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

/** The banish effect: what the Limbo swallows goes in a burst of reverse-portal particles and a low warp. */
public final class LimboBanishFx {
    private LimboBanishFx() {}

    public static void start(LivingEntity entity) {
        if (!(entity.level() instanceof ServerLevel level)) return;
        // Half the bounding box sets the spread around the body's centre; e.g. a 0.6 by 1.95 mob
        // spreads 0.3 sideways and 0.975 up and down.
        double w = entity.getBbWidth() / 2.0D, h = entity.getBbHeight() / 2.0D;
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, entity.getX(), entity.getY() + h, entity.getZ(),
                48, w, h, w, 0.05D);
        level.sendParticles(ParticleTypes.SMOKE, entity.getX(), entity.getY() + h, entity.getZ(),
                16, w, h, w, 0.02D);
        // Passing null excludes no player from hearing it, and pitch 0.5 lowers the sound.
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 1.0F, 0.5F);
    }
}
