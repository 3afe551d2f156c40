/*
 * Defines a hostile mob with default monster behaviour, whose only own code is an attribute
 * builder on the monster defaults.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** An infected guard, turned against the village. */
public class VindictiveGuardEntity extends Monster {
    public VindictiveGuardEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * It has 30 health, 6 damage and 0.3 speed. That is under half the heavy mob's health and
     * damage, but faster than its 0.25, and with no knockback resistance set.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D);
    }
}
