package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Limbo beam: a straight ray out to {@link #RANGE} blocks, stopped by the first block that
 * blocks movement, that hurts every living thing it passes. The shooter's village allies are
 * spared.
 */
public final class LimboBeam {
    private LimboBeam() {}

    private static final double RANGE = 48.0D;
    private static final double STEP = 0.5D;
    private static final float DAMAGE = 20.0f;

    public static void fireFrom(LivingEntity shooter, Vec3 origin, Vec3 dir, SoundSource source) {
        if (!(shooter.level() instanceof ServerLevel level)) return;
        Vec3 step = dir.normalize().scale(STEP);
        Vec3 end = origin;
        // Walk the ray until a solid block, drawing it as it goes.
        for (double d = 0.0D; d < RANGE; d += STEP) {
            Vec3 next = end.add(step);
            if (level.getBlockState(BlockPos.containing(next)).blocksMotion()) break;
            end = next;
            level.sendParticles(ParticleTypes.END_ROD, end.x, end.y, end.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, new AABB(origin, end).inflate(1.0D),
                x -> x != shooter && x.isAlive() && !Factions.isVillage(x))) {
            if (e.getBoundingBox().inflate(0.3D).clip(origin, end).isPresent()) {
                e.hurt(shooter.damageSources().mobAttack(shooter), DAMAGE);
            }
        }
        level.playSound(null, origin.x, origin.y, origin.z, SoundEvents.WARDEN_SONIC_BOOM, source, 1.5F, 1.2F);
    }
}
