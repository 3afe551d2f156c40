// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a named, typed parameter of a loot roll.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

public class LootContextParam<T> {
    public LootContextParam(ResourceLocation name) {
    }
}
