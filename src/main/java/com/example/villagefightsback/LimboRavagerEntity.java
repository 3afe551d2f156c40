/*
 * Declares the Limbo ravager as a plain Monster tagged with LimboRaider. Its attributes build on
 * the standard monster set.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A ravager of the Limbo, one of the five Limbo raiders. */
public class LimboRavagerEntity extends Monster implements LimboRaider {
    public LimboRavagerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Health 100 is over four times the pillager's 24, and knockback resistance 0.75 cancels most
     * knockback; ModEntities passes this to the attribute event.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 100.0D)
                .add(Attributes.ATTACK_DAMAGE, 12.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.75D);
    }
}
