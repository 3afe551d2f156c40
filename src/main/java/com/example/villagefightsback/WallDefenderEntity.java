/*
 * Defines a pathfinding mob that is not a Monster, so its attributes start from the plain mob
 * defaults rather than the monster ones. On those it sets 40 health, 6 attack damage and 0.25
 * speed.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A defender standing on the village wall. */
public class WallDefenderEntity extends PathfinderMob {
    public WallDefenderEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The plain mob defaults lack attack damage, unlike the monster defaults, so it must be
        // added here for the mob to have that attribute at all.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }
}
