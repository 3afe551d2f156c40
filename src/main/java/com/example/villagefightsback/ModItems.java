/*
 * Declares every item of the mod in one deferred register. Each static holder hands ITEMS a
 * supplier, so the Item objects are built only when NeoForge fires the item registry event, and
 * that event reaches ITEMS only after register(modBus) has hooked it onto the mod bus. The helpers
 * plain and sword cut the repetition for items with no properties and for fire-resistant
 * netherite-tier swords that differ only in damage and speed.
 */
package com.example.villagefightsback;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's plain items, tools, weapons and shields (armour lives in {@link ModArmor}). */
public final class ModItems {
    private ModItems() {}

    /**
     * Must stay above every holder: the holders call ITEMS.register during static initialisation,
     * in declaration order, and would find a null register if it came later.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, TheVillageFightsBack.MODID);

    /** Food, and the brewing ingredient of the emerald virus. */
    public static final DeferredHolder<Item, Item> EMERALD_APPLE =
            ITEMS.register("emerald_apple", () -> new Item(new Item.Properties()
                    .food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2f).build())));

    /** Drops from a Limbo Phantom; repairs the Limbo shields. */
    public static final DeferredHolder<Item, Item> LIMBO_MEMBRANE = plain("limbo_membrane");
    public static final DeferredHolder<Item, Item> FORGOTTEN_POWDER = plain("forgotten_powder");
    /** The stage 3 to 4 tribute by default. */
    public static final DeferredHolder<Item, Item> LIMBO_INGOT = plain("limbo_ingot");
    public static final DeferredHolder<Item, Item> LIMBO_SMITHING_TEMPLATE = plain("limbo_smithing_template");
    public static final DeferredHolder<Item, Item> LIMBO_POTION = plain("limbo_potion");
    public static final DeferredHolder<Item, Item> VOLATILE_LIMBO_POTION = plain("volatile_limbo_potion");

    /**
     * By the sword rule below, the pickaxe shows 1 + 4 + 1 = 6 damage, and -2.8 is an offset from
     * the hand's base attack speed.
     */
    public static final DeferredHolder<Item, PickaxeItem> LIMBO_PICKAXE =
            ITEMS.register("limbo_pickaxe", () -> new PickaxeItem(Tiers.NETHERITE, new Item.Properties()
                    .fireResistant().attributes(PickaxeItem.createAttributes(Tiers.NETHERITE, 1.0f, -2.8f))));

    // Damage shown on a sword is 1 (hand) + the tier bonus (4 for netherite) + the given amount.
    public static final DeferredHolder<Item, SwordItem> LIMBO_SCYTHE = sword("limbo_scythe", 5, -3.0f);
    /** 9 attack damage. */
    public static final DeferredHolder<Item, SwordItem> LIMBO_SWORD = sword("limbo_sword", 4, -2.4f);
    /** 14 attack damage. */
    public static final DeferredHolder<Item, SwordItem> OBLITERATOR = sword("obliterator", 9, -3.0f);

    /** 3360 uses, set by the shield itself. */
    public static final DeferredHolder<Item, LimboShieldItem> LIMBO_SHIELD =
            ITEMS.register("limbo_shield", () -> new LimboShieldItem(new Item.Properties().fireResistant()));

    public static final DeferredHolder<Item, PaladinShieldItem> PALADIN_SHIELD =
            ITEMS.register("paladin_shield", () -> new PaladinShieldItem(new Item.Properties().fireResistant()));

    /**
     * An item with default properties: a normal stack size, no food, no durability and no fire
     * resistance.
     */
    private static DeferredHolder<Item, Item> plain(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    /**
     * damage is added on top of the netherite bonus, and speed is an offset from the hand's base
     * speed of 4, so -3.0 gives a swing speed of 1.0 and -2.4 gives 1.6.
     */
    private static DeferredHolder<Item, SwordItem> sword(String name, int damage, float speed) {
        return ITEMS.register(name, () -> new SwordItem(Tiers.NETHERITE, new Item.Properties()
                .fireResistant().attributes(SwordItem.createAttributes(Tiers.NETHERITE, damage, speed))));
    }

    /**
     * Must run before the registry events fire; without it none of the items here is registered
     * and every holder's get fails.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
