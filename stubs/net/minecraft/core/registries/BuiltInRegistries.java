// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): BuiltInRegistries, the registries the game's code fills.
package net.minecraft.core.registries;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    private static final MappedRegistry<Registry<?>> WRITABLE_REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME), Lifecycle.stable());

    public static final Registry<? extends Registry<?>> REGISTRY = WRITABLE_REGISTRY;

    /**
     * Only these thirteen registries exist here, far fewer than the game has.
     */
    public static final Registry<SoundEvent> SOUND_EVENT = registerSimple("sound_event");
    public static final Registry<MobEffect> MOB_EFFECT = registerSimple("mob_effect");
    /**
     * Created without intrusive holders, unlike the game, where block, item and entity type
     * registries give each entry its holder when it is constructed.
     */
    public static final DefaultedRegistry<Block> BLOCK = registerDefaulted("block", "air");
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = registerDefaulted("entity_type", "pig");
    public static final DefaultedRegistry<Item> ITEM = registerDefaulted("item", "air");
    public static final Registry<Potion> POTION = registerSimple("potion");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = registerSimple("particle_type");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registerSimple("block_entity_type");
    public static final Registry<Attribute> ATTRIBUTE = registerSimple("attribute");
    public static final Registry<ArmorMaterial> ARMOR_MATERIAL = registerSimple("armor_material");
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registerSimple("data_component_type");
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = registerSimple("worldgen/structure_type");
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = registerSimple("worldgen/structure_piece");

    /**
     * No loader is recorded, unlike the game, which keeps one per registry to run during bootstrap
     * and then reports any registry left empty.
     */
    private static <T> MappedRegistry<T> registerSimple(String name) {
        return internalRegister(new MappedRegistry<>(Registries.createRegistryKey(name), Lifecycle.stable()));
    }

    private static <T> DefaultedMappedRegistry<T> registerDefaulted(String name, String defaultKey) {
        return internalRegister(new DefaultedMappedRegistry<>(defaultKey, Registries.createRegistryKey(name),
                Lifecycle.stable()));
    }

    private static <R extends Registry<?>> R internalRegister(R registry) {
        Registry.register(WRITABLE_REGISTRY, registry.key().location(), registry);
        return registry;
    }
}
