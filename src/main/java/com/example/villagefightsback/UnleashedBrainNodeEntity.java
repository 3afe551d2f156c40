/*
 * A hostile mob with a tougher stat block than a plain monster; its attribute builder has to be
 * registered for its entity type before one can spawn.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The Vindictive Village Spirit, raised where a brain node was destroyed. */
public class UnleashedBrainNodeEntity extends Monster {
    public UnleashedBrainNodeEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * 200 health is 100 hearts, and a follow range of 64 lets it track targets that far away.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 200.0D)
                .add(Attributes.ATTACK_DAMAGE, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.FOLLOW_RANGE, 64.0D);
    }
}
