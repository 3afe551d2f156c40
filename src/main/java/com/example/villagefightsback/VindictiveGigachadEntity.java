/*
 * Defines a hostile mob that gets its behaviour from the monster base class. Its only own code is
 * an attribute builder on the monster defaults, with 80 health, 12 attack damage, 0.25 speed and
 * knockback resistance of 0.8, so it ignores four fifths of any knockback.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The infected side's heavy: a big, slow vindictive guard. */
public class VindictiveGigachadEntity extends Monster {
    public VindictiveGigachadEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Returns the builder unbuilt, so whoever uses it must still call build.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 80.0D)
                .add(Attributes.ATTACK_DAMAGE, 12.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8D);
    }
}
