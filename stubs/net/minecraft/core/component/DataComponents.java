// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataComponents, the game's item stack components.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents");

    /**
     * Built with no codec, unlike the game, where custom_name and potion_contents carry persistent
     * and network codecs.
     */
    private static <T> DataComponentType<T> register(String name) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, DataComponentType.<T>builder().build());
    }
}
