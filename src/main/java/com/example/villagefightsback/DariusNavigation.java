package com.example.villagefightsback;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * General Darius's path navigation. While he may break blocks, terrain is no obstacle: he heads
 * straight for his goal and breaks what stands in the way. Otherwise he paths like any mob.
 */
public class DariusNavigation extends GroundPathNavigation {
    public DariusNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected boolean canMoveDirectly(Vec3 from, Vec3 to) {
        // Read on every call, so toggling the option takes effect on the next path step.
        return Config.dariusCanBreakBlocks() || super.canMoveDirectly(from, to);
    }
}
