package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * Slow Annihilation — applied to creatures that stay in Limbo (see {@link SlowAnnihilationEvents}).
 * While active it keeps short Wither and Levitation effects topped up on the server.
 */
public class SlowAnnihilationEffect extends MobEffect {
    /** Top-up length, ticks — 2&nbsp;s; the effect is refreshed every 20&nbsp;t. */
    private static final int TOPUP = 40;

    public SlowAnnihilationEffect() {
        // Harmful effect with its display colour.
        super(MobEffectCategory.HARMFUL, 0x6bbf3a);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Returning true keeps the effect active on the client.
        if (entity.level().isClientSide()) return true;

        // Refresh hidden Wither and Levitation for the next two seconds.
        entity.addEffect(new MobEffectInstance(MobEffects.WITHER, TOPUP, 0, false, false, false));
        // Flags false, false, false hide these top-up effects entirely, icon included.
        entity.addEffect(new MobEffectInstance(MobEffects.LEVITATION, TOPUP, 0, false, false, false));
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Refresh once per second.
        return duration % 20 == 0;
    }
}
