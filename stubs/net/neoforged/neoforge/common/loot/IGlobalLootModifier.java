// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a data-driven change to the loot every table rolls.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;

public interface IGlobalLootModifier {
    MapCodec<? extends IGlobalLootModifier> codec();
}
