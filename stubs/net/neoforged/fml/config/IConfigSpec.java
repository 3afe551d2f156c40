// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a config spec ModLoader can load values into.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
    void acceptConfig(UnmodifiableConfig data);
}
