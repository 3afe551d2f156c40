/*
 * Declares the Limbo phantom as a plain Monster. Unlike the five raiders it does not implement
 * LimboRaider.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A phantom of the Limbo. It rises from the chunk portals with the raiders. */
public class LimboPhantomEntity extends Monster {
    public LimboPhantomEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Only health 20 and attack damage 6 are set, and ModEntities hands the built result to the
     * attribute event.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D);
    }
}
