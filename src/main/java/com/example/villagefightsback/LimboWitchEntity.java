/*
 * Declares the Limbo witch as a plain Monster tagged with LimboRaider, with attributes on the
 * standard monster set.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A witch of the Limbo, one of the five Limbo raiders. */
public class LimboWitchEntity extends Monster implements LimboRaider {
    public LimboWitchEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Health 26 is the highest of the small raiders and speed 0.25 the lowest; ModEntities passes
     * this to the attribute event.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 26.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }
}
