/*
 * Registers three armor materials and ten armor items under the mod's namespace through two
 * deferred registers. Each item's supplier refers to its material holder and takes its durability
 * from the matching material class's durabilityForType for the slot. Nothing is created until
 * register attaches both registers to the mod event bus, and the holders cannot be resolved before
 * registration has run. The Limbo pieces and the elytra chestplate are also marked fire-resistant.
 */
package com.example.villagefightsback;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Armor materials and armor items: the emerald suit, the fire-resistant Limbo suit
 * with its elytra chestplate, and the gas mask.
 */
public final class ModArmor {
    private ModArmor() {}

    /**
     * Holds every item here. The registry names become IDs such as
     * thevillagefightsback:emerald_helmet.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "thevillagefightsback");

    /**
     * Materials live in their own registry; each item receives a holder into it rather than a
     * material instance.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(BuiltInRegistries.ARMOR_MATERIAL, "thevillagefightsback");

    /**
     * The supplier is invoked during registration, not when this field is initialised.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> EMERALD_MATERIAL =
            ARMOR_MATERIALS.register("emerald", EmeraldArmorMaterial::create);

    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> LIMBO_MATERIAL =
            ARMOR_MATERIALS.register("limbo", LimboArmorMaterial::create);

    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> GAS_MASK_MATERIAL =
            ARMOR_MATERIALS.register("gas_mask", GasMaskArmorMaterial::create);

    /**
     * Sets durability explicitly per slot, so each piece takes its value from
     * EmeraldArmorMaterial.durabilityForType rather than from the ArmorItem constructor.
     */
    public static final DeferredHolder<Item, ArmorItem> EMERALD_HELMET =
            ITEMS.register("emerald_helmet", () -> new ArmorItem(
                    EMERALD_MATERIAL,
                    ArmorItem.Type.HELMET,
                    new Item.Properties()
                            .durability(EmeraldArmorMaterial.durabilityForType(ArmorItem.Type.HELMET))));

    public static final DeferredHolder<Item, ArmorItem> EMERALD_CHESTPLATE =
            ITEMS.register("emerald_chestplate", () -> new ArmorItem(
                    EMERALD_MATERIAL,
                    ArmorItem.Type.CHESTPLATE,
                    new Item.Properties()
                            .durability(EmeraldArmorMaterial.durabilityForType(ArmorItem.Type.CHESTPLATE))));

    public static final DeferredHolder<Item, ArmorItem> EMERALD_LEGGINGS =
            ITEMS.register("emerald_leggings", () -> new ArmorItem(
                    EMERALD_MATERIAL,
                    ArmorItem.Type.LEGGINGS,
                    new Item.Properties()
                            .durability(EmeraldArmorMaterial.durabilityForType(ArmorItem.Type.LEGGINGS))));

    public static final DeferredHolder<Item, ArmorItem> EMERALD_BOOTS =
            ITEMS.register("emerald_boots", () -> new ArmorItem(
                    EMERALD_MATERIAL,
                    ArmorItem.Type.BOOTS,
                    new Item.Properties()
                            .durability(EmeraldArmorMaterial.durabilityForType(ArmorItem.Type.BOOTS))));

    /**
     * Limbo pieces use LimboArmorItem instead of the plain ArmorItem. fireResistant keeps their
     * dropped item entities from burning in fire or lava.
     */
    public static final DeferredHolder<Item, LimboArmorItem> LIMBO_HELMET =
            ITEMS.register("limbo_helmet", () -> new LimboArmorItem(
                    LIMBO_MATERIAL,
                    ArmorItem.Type.HELMET,
                    new Item.Properties()
                            .fireResistant()
                            .durability(LimboArmorMaterial.durabilityForType(ArmorItem.Type.HELMET))));

    /**
     * Its durability matches the elytra chestplate's, since both read the CHESTPLATE value.
     */
    public static final DeferredHolder<Item, LimboArmorItem> LIMBO_CHESTPLATE =
            ITEMS.register("limbo_chestplate", () -> new LimboArmorItem(
                    LIMBO_MATERIAL,
                    ArmorItem.Type.CHESTPLATE,
                    new Item.Properties()
                            .fireResistant()
                            .durability(LimboArmorMaterial.durabilityForType(ArmorItem.Type.CHESTPLATE))));

    public static final DeferredHolder<Item, LimboArmorItem> LIMBO_LEGGINGS =
            ITEMS.register("limbo_leggings", () -> new LimboArmorItem(
                    LIMBO_MATERIAL,
                    ArmorItem.Type.LEGGINGS,
                    new Item.Properties()
                            .fireResistant()
                            .durability(LimboArmorMaterial.durabilityForType(ArmorItem.Type.LEGGINGS))));

    /**
     * The fourth and last Limbo slot, built the same way as the other three.
     */
    public static final DeferredHolder<Item, LimboArmorItem> LIMBO_BOOTS =
            ITEMS.register("limbo_boots", () -> new LimboArmorItem(
                    LIMBO_MATERIAL,
                    ArmorItem.Type.BOOTS,
                    new Item.Properties()
                            .fireResistant()
                            .durability(LimboArmorMaterial.durabilityForType(ArmorItem.Type.BOOTS))));

    /** The Limbo elytra chestplate, with the durability of a Limbo chestplate. */
    public static final DeferredHolder<Item, LimboElytraChestplateItem> LIMBO_ELYTRA_CHESTPLATE =
            ITEMS.register("limbo_elytra_chestplate", () -> new LimboElytraChestplateItem(
                    LIMBO_MATERIAL,
                    new Item.Properties()
                            .fireResistant()
                            .durability(LimboArmorMaterial.durabilityForType(ArmorItem.Type.CHESTPLATE))));

    /** The gas mask, worn as a helmet. */
    public static final DeferredHolder<Item, Item> GAS_MASK =
            ITEMS.register("gas_mask", () -> new ArmorItem(
                    GAS_MASK_MATERIAL,
                    ArmorItem.Type.HELMET,
                    new Item.Properties()
                            .durability(GasMaskArmorMaterial.durabilityForType(ArmorItem.Type.HELMET))));

    /**
     * Call once with the mod event bus during mod construction. Until then, none of the holders
     * above resolve.
     */
    public static void register(IEventBus modBus) {
        ARMOR_MATERIALS.register(modBus);
        ITEMS.register(modBus);
    }
}
