// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the vanilla effects the mod names, registered into BuiltInRegistries.MOB_EFFECT.
package net.minecraft.world.effect;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final Holder<MobEffect> REGENERATION = register("regeneration",
            ticking(MobEffectCategory.BENEFICIAL, 0xCD5CAB, 50, entity -> {
                if (entity.getHealth() < entity.getMaxHealth()) entity.heal(1.0f);
            }));
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance",
            new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance",
            new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
    public static final Holder<MobEffect> WITHER = register("wither",
            ticking(MobEffectCategory.HARMFUL, 0x736156, 40, entity -> entity.hurt(entity.damageSources().wither(), 1.0f)));
    /**
     * The game's absorption checks every tick and ends once the entity's absorption reaches zero;
     * this stub keeps the effect for its whole duration.
     */
    public static final Holder<MobEffect> ABSORPTION = register("absorption",
            new MobEffect(MobEffectCategory.BENEFICIAL, 0x2552A5) {
                @Override
                public void onEffectStarted(LivingEntity entity, int amplifier) {
                    entity.setAbsorptionAmount(Math.max(entity.getAbsorptionAmount(), 4.0f * (amplifier + 1)));
                }
            }.addAttributeModifier(Attributes.MAX_ABSORPTION,
                    ResourceLocation.withDefaultNamespace("effect.absorption"), 4.0,
                    AttributeModifier.Operation.ADD_VALUE));
    public static final Holder<MobEffect> LEVITATION = register("levitation",
            new MobEffect(MobEffectCategory.HARMFUL, 0xCEFFFF));
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = register("hero_of_the_village",
            new MobEffect(MobEffectCategory.BENEFICIAL, 0x44FF44));

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), effect);
    }

    private static MobEffect ticking(MobEffectCategory category, int color, int interval, Consumer<LivingEntity> action) {
        return new MobEffect(category, color) {
            @Override
            public boolean applyEffectTick(LivingEntity entity, int amplifier) {
                action.accept(entity);
                return true;
            }

            @Override
            public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                int every = interval >> amplifier;
                return every <= 0 || duration % every == 0;
            }
        };
    }
}
