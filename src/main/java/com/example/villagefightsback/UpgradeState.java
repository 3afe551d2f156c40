package com.example.villagefightsback;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** The upgrade stage of a village unit, kept in its persistent data. */
public final class UpgradeState {
    private UpgradeState() {}

    public static final String NBT_STAGE = "vgun_upgrade_stage";

    /** Stage 3 or more. */
    public static boolean isUpgraded(LivingEntity e) {
        return e.getPersistentData().getInt(NBT_STAGE) >= 3;
    }

    public static void setStage4(Mob mob) {
        mob.getPersistentData().putInt(NBT_STAGE, 4);
    }
}
