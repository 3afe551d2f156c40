// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an effect on an entity, with its duration and amplifier.
package net.minecraft.world.effect;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.EffectCures;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private final Set<EffectCure> cures = new HashSet<>(EffectCures.DEFAULT_CURES);

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient,
                             boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public Set<EffectCure> getCures() { return cures; }
    public boolean is(Holder<MobEffect> other) { return effect.value() == other.value(); }

    // A stronger effect replaces this one; an equal one only lengthens it (-1 is an endless duration).
    // Only the client shows particles and icons, so their flags are not kept.
    public boolean update(MobEffectInstance other) {
        if (other.amplifier < amplifier || other.amplifier == amplifier
                && (duration == -1 || other.duration != -1 && other.duration <= duration)) {
            return false;
        }
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    public boolean tick(LivingEntity entity, Runnable onExpiration) {
        if (duration == 0) return false;
        int clock = duration == -1 ? entity.tickCount : duration;
        if (effect.value().shouldApplyEffectTickThisTick(clock, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) {
            duration = 0;
        }
        if (duration > 0) duration--;
        return duration != 0;
    }
}
