// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the vanilla damage types and their tags (the game reads them from its data).
package net.minecraft.world.damagesource;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

public final class DamageTypes {
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> WITHER = key("wither");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");

    static {
        MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.DAMAGE_TYPE, Lifecycle.stable());
        // Every type gets exhaustion 0.1 here, whereas the game's data gives on_fire, fall and
        // wither 0.0.
        Map.of(ON_FIRE, "onFire", FALL, "fall", WITHER, "wither", MOB_ATTACK, "mob", PLAYER_ATTACK, "player",
                EXPLOSION, "explosion", PLAYER_EXPLOSION, "explosion.player")
                .forEach((key, msgId) -> Registry.register(registry, key, new DamageType(msgId, 0.1f)));
        List<Holder<DamageType>> bypassesArmor = holders(registry, ON_FIRE, FALL, WITHER);
        // Tags bind only these seven types here, so each holds fewer entries than the game's tag
        // data gives it.
        registry.bindTags(Map.of(
                DamageTypeTags.IS_FIRE, holders(registry, ON_FIRE),
                DamageTypeTags.IS_FALL, holders(registry, FALL),
                DamageTypeTags.BYPASSES_ARMOR, bypassesArmor,
                DamageTypeTags.BYPASSES_SHIELD, bypassesArmor));
        registerInRoot(registry);
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    @SafeVarargs
    private static List<Holder<DamageType>> holders(Registry<DamageType> registry, ResourceKey<DamageType>... keys) {
        return Arrays.stream(keys).<Holder<DamageType>>map(registry::getHolderOrThrow).toList();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerInRoot(Registry<?> registry) {
        Registry.register((Registry) BuiltInRegistries.REGISTRY, registry.key().location(), registry);
    }
}
