/*
 * Registers thirteen entity types through one deferred register and fills in each type's
 * attributes when the attribute creation event fires. type builds each entity from its factory,
 * spawn category and hitbox size. register attaches both the register and the attribute listener
 * to the mod bus, so one call during mod construction wires up everything. The listener pairs each
 * registered type with its own class's createAttributes, one entry per type.
 */
package com.example.villagefightsback;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's entity types and their attributes. */
public final class ModEntities {
    private ModEntities() {}

    /**
     * Ids land in the thevillagefightsback namespace; e.g. thevillagefightsback:limbo_pillager.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "thevillagefightsback");

    // ---- the Limbo roster ------------------------------------------------------
    public static final DeferredHolder<EntityType<?>, EntityType<LimboPillagerEntity>> LIMBO_PILLAGER =
            type("limbo_pillager", LimboPillagerEntity::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final DeferredHolder<EntityType<?>, EntityType<LimboVindicatorEntity>> LIMBO_VINDICATOR =
            type("limbo_vindicator", LimboVindicatorEntity::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final DeferredHolder<EntityType<?>, EntityType<LimboEvokerEntity>> LIMBO_EVOKER =
            type("limbo_evoker", LimboEvokerEntity::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final DeferredHolder<EntityType<?>, EntityType<LimboWitchEntity>> LIMBO_WITCH =
            type("limbo_witch", LimboWitchEntity::new, MobCategory.MONSTER, 0.6F, 1.95F);
    /**
     * The widest Limbo hitbox: 1.95 wide and 2.2 tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LimboRavagerEntity>> LIMBO_RAVAGER =
            type("limbo_ravager", LimboRavagerEntity::new, MobCategory.MONSTER, 1.95F, 2.2F);
    /**
     * A flat hitbox, 0.9 wide and only 0.5 tall.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LimboPhantomEntity>> LIMBO_PHANTOM =
            type("limbo_phantom", LimboPhantomEntity::new, MobCategory.MONSTER, 0.9F, 0.5F);

    // ---- the village and its enemies --------------------------------------------
    // MISC, as iron golems are: village units count toward no spawn cap.
    public static final DeferredHolder<EntityType<?>, EntityType<GeneralDariusEntity>> GENERAL_DARIUS =
            type("general_darius", GeneralDariusEntity::new, MobCategory.MISC, 0.6F, 1.95F);
    /**
     * Also MISC, so wall defenders count toward no spawn cap either.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WallDefenderEntity>> WALL_DEFENDER =
            type("wall_defender", WallDefenderEntity::new, MobCategory.MISC, 0.6F, 1.95F);
    /**
     * MONSTER again from here on, so these types share the monster spawn cap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<UnleashedBrainNodeEntity>> UNLEASHED_BRAIN_NODE =
            type("unleashed_brain_node", UnleashedBrainNodeEntity::new, MobCategory.MONSTER, 0.9F, 2.4F);
    public static final DeferredHolder<EntityType<?>, EntityType<VindictiveGuardEntity>> VINDICTIVE_GUARD =
            type("vindictive_guard", VindictiveGuardEntity::new, MobCategory.MONSTER, 0.6F, 1.95F);
    /**
     * The tallest hitbox in the list, 2.9.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<VindictiveGigachadEntity>> VINDICTIVE_GIGACHAD =
            type("vindictive_gigachad", VindictiveGigachadEntity::new, MobCategory.MONSTER, 0.9F, 2.9F);
    public static final DeferredHolder<EntityType<?>, EntityType<EmeraldgerEntity>> EMERALDGER =
            type("emeraldger", EmeraldgerEntity::new, MobCategory.MONSTER, 0.6F, 1.95F);
    /**
     * CREATURE, the category of passive animals, with a short 0.7 hitbox.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EmeraldScoutCatEntity>> EMERALD_SCOUT_CAT =
            type("emerald_scout_cat", EmeraldScoutCatEntity::new, MobCategory.CREATURE, 0.6F, 0.7F);

    /**
     * Width and height set the bounding box, and build receives the bare name, not the namespaced
     * id.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> type(String name,
            EntityType.EntityFactory<T> factory, MobCategory category, float width, float height) {
        return ENTITIES.register(name, () -> EntityType.Builder.of(factory, category).sized(width, height).build(name));
    }

    /** Attaches the register and the attribute listener to the mod bus. */
    public static void register(IEventBus modBus) {
        // The register must be on the bus before registries fire, or none of the holders above
        // resolve.
        ENTITIES.register(modBus);
        // Without this listener the attribute event never reaches onAttributes.
        modBus.addListener(ModEntities::onAttributes);
    }

    /** Every living type needs its attributes before the first one is created. */
    private static void onAttributes(EntityAttributeCreationEvent event) {
        // Thirteen puts, one for each registered type; e.g. the ravager's entry gets health 100,
        // damage 12, speed 0.3 and knockback resistance 0.75 from its class.
        event.put(LIMBO_PILLAGER.get(), LimboPillagerEntity.createAttributes().build());
        event.put(LIMBO_VINDICATOR.get(), LimboVindicatorEntity.createAttributes().build());
        event.put(LIMBO_EVOKER.get(), LimboEvokerEntity.createAttributes().build());
        event.put(LIMBO_WITCH.get(), LimboWitchEntity.createAttributes().build());
        event.put(LIMBO_RAVAGER.get(), LimboRavagerEntity.createAttributes().build());
        event.put(LIMBO_PHANTOM.get(), LimboPhantomEntity.createAttributes().build());
        // General Darius and the entries below it take their attributes from their own classes.
        event.put(GENERAL_DARIUS.get(), GeneralDariusEntity.createAttributes().build());
        event.put(WALL_DEFENDER.get(), WallDefenderEntity.createAttributes().build());
        event.put(UNLEASHED_BRAIN_NODE.get(), UnleashedBrainNodeEntity.createAttributes().build());
        event.put(VINDICTIVE_GUARD.get(), VindictiveGuardEntity.createAttributes().build());
        event.put(VINDICTIVE_GIGACHAD.get(), VindictiveGigachadEntity.createAttributes().build());
        event.put(EMERALDGER.get(), EmeraldgerEntity.createAttributes().build());
        // The last entry; a type added above needs its own put here as well.
        event.put(EMERALD_SCOUT_CAT.get(), EmeraldScoutCatEntity.createAttributes().build());
    }
}
