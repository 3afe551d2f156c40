// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the keys of the vanilla enchantments the mod names, and their registry.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> SILK_TOUCH =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("silk_touch"));

    static {
        // Unlike the game, whose enchantments load from data packs into a dynamic registry, this
        // fills one when the class loads and adds it to the root registry.
        MappedRegistry<Enchantment> registry = new MappedRegistry<>(Registries.ENCHANTMENT, Lifecycle.stable());
        Registry.register(registry, SILK_TOUCH, new Enchantment(Component.translatable("enchantment.minecraft.silk_touch"), 1));
        registerInRoot(registry);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerInRoot(Registry<?> registry) {
        Registry.register((Registry) BuiltInRegistries.REGISTRY, registry.key().location(), registry);
    }
}
