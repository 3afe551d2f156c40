/*
 * A hostile monster whose class adds only a constructor and its base attributes to the Monster
 * base class.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The Emeraldger: what the emerald virus leaves behind. It fights on the emerald side. */
public class EmeraldgerEntity extends Monster {
    public EmeraldgerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Monster defaults plus 20 health, 4 attack damage and 0.3 movement speed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.ATTACK_DAMAGE, 4.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D);
    }
}
