/*
 * A plain pathfinding mob, marked as emerald side by the EmeraldUnit interface, with its base
 * attributes.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** An emerald scout cat. A new brain node summons a few beside it. */
public class EmeraldScoutCatEntity extends PathfinderMob implements EmeraldUnit {
    public EmeraldScoutCatEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Default mob attributes plus 10 health, which is five hearts, and 0.3 movement speed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D);
    }
}
