package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

/**
 * Gives every Limbo-family shield a real reason to be raised: <b>blocking a melee attack with
 * one launches the attacker</b> away and into the air.
 *
 * <p>Hooks {@link LivingShieldBlockEvent}; the work only runs on the server side. The Paladin's
 * Shield additionally reflects part of the blocked damage at the attacker and buffs the bearer.</p>
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class ShieldBashEvents {
    private ShieldBashEvents() {}

    /** Vertical lift applied on a block. */
    private static final double LAUNCH_UP = 0.78;
    /** Horizontal push applied on a block, away from the blocker. */
    private static final double LAUNCH_OUT = 0.62;

    /** Duration, ticks, of Absorption (amplifier 3) fed to the bearer on a Paladin's Shield block. */
    private static final int ABSORB_TICKS = 20 * 120;

    /** Duration, ticks, of the other buffs fed on a Paladin's Shield block. */
    private static final int REGEN_TICKS = 20 * 20;
    private static final int RESIST_TICKS = 20 * 300;

    /**
     * Launches a melee attacker on a Limbo-shield block; with the Paladin's Shield, also reflects
     * part of the blocked damage at the attacker and buffs the bearer.
     */
    @SubscribeEvent
    public static void onShieldBlock(LivingShieldBlockEvent event) {
        LivingEntity blocker = event.getEntity();
        // Client-side blocks do nothing, so motion, damage and effects are applied once.
        if (!(blocker.level() instanceof ServerLevel serverLevel)) return;

        // Use the item being used, falling back to the offhand.
        ItemStack shield = blocker.getUseItem();
        // Falls back to the offhand, so a Limbo shield there still triggers even when the raised
        // item is something else.
        if (!(shield.getItem() instanceof LimboShieldItem)) {
            shield = blocker.getOffhandItem();
            if (!(shield.getItem() instanceof LimboShieldItem)) {
                return;
            }
        }
        boolean paladin = shield.getItem() instanceof PaladinShieldItem;

        DamageSource source = event.getDamageSource();
        Entity direct = source.getDirectEntity();
        Entity attacker = source.getEntity();
        // Attacks through a projectile are not bashed; only melee attackers get launched.
        boolean ranged = direct != null && direct != attacker;
        // A null attacker means damage with no causing entity. A direct entity that differs from
        // the attacker means a projectile. Neither gets bashed.
        if (!ranged && attacker != null) {
            bash(serverLevel, blocker, attacker);
        }
        if (paladin) {
            // Reflect part of the blocked damage; clear i-frames so the reflected hit lands.
            if (attacker instanceof LivingEntity victim && victim != blocker) {
                // Example: 10 blocked damage reflects 5.
                float reflect = event.getBlockedDamage() * PaladinShieldItem.REFLECT;
                if (reflect > 0f) {
                    // Without clearing the invulnerability frames, a recently hit attacker would
                    // ignore the reflected damage.
                    victim.invulnerableTime = 0;
                    victim.hurt(serverLevel.damageSources().mobAttack(blocker), reflect);
                }
            }
            // The buffs apply on every Paladin block, including ranged blocks and blocks with no
            // attacker.
            feed(blocker);
        }
    }

    /** Flings {@code attacker} up and out, relative to {@code blocker}. */
    private static void bash(ServerLevel serverLevel, LivingEntity blocker, Entity attacker) {
        Vec3 away = attacker.position().subtract(blocker.position());
        // Only the horizontal distance is used. Height difference does not affect the push
        // direction.
        double hl = Math.sqrt(away.x * away.x + away.z * away.z);
        // Directly-on-top or dead-centre hits break symmetry; fall back to a pure lift.
        double hx = hl > 1.0e-4 ? away.x / hl : 0;
        double hz = hl > 1.0e-4 ? away.z / hl : 0;

        // Set the velocity outright rather than adding to it, so the launch does not depend on
        // the attacker's incoming momentum.
        attacker.setDeltaMovement(hx * LAUNCH_OUT, LAUNCH_UP, hz * LAUNCH_OUT);
        // hurtMarked makes the server send the new velocity to the client. Without it, a player
        // attacker would not move.
        attacker.hasImpulse = true;
        attacker.hurtMarked = true;

        serverLevel.playSound(null, blocker.getX(), blocker.getY(), blocker.getZ(),
                SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 1.0f, 0.8f);
        serverLevel.sendParticles(ParticleTypes.CLOUD,
                attacker.getX(), attacker.getY() + 0.5, attacker.getZ(), 18, 0.3, 0.2, 0.3, 0.05);
    }

    /** Buffs fed to the bearer on each Paladin's Shield block. */
    private static void feed(LivingEntity bearer) {
        // Amplifier 3 is Absorption IV for 120 s. The flags mean not ambient, no particles, icon
        // shown.
        bearer.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, ABSORB_TICKS, 3, false, false, true));
        bearer.addEffect(new MobEffectInstance(MobEffects.REGENERATION, REGEN_TICKS, 1, false, false, true));
        bearer.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, RESIST_TICKS, 0, false, false, true));
        bearer.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, RESIST_TICKS, 0, false, false, true));
    }
}
