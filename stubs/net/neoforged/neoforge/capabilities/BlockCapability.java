// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a capability blocks expose, looked up by level and position.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public final class BlockCapability<T, C> {
    private BlockCapability() {}

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return new BlockCapability<>();
    }
}
