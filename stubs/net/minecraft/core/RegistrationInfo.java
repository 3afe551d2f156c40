// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): RegistrationInfo, how an entry came to be registered.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

public record RegistrationInfo(Lifecycle lifecycle) {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo(Lifecycle.stable());
}
