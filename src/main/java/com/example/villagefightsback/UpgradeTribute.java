package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * What each brain upgrade asks for before it advances — read from the config and re-parsed
 * whenever the config list changes.
 */
public final class UpgradeTribute {

    private UpgradeTribute() {}

    /** The most tribute entries one upgrade stage may list. */
    public static final int MAX_ENTRIES = 3;

    /** One line of tribute: `count` of `item`. */
    public record Need(Item item, int count) {
        /** The count followed by the item's display name. */
        public String label() {
            return count + " " + new ItemStack(item).getHoverName().getString();
        }
    }

    /** The parsed tribute lists, indexed by upgrade level 1..3, rebuilt only when the config line list itself changes — see {@link #needsFor}. */
    private static final List<List<Need>> CACHE = new ArrayList<>(
            List.of(new ArrayList<>(), new ArrayList<>(),
                    new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
    /** The config list instance each CACHE slot was built from — reference identity is the invalidation test. */
    private static final List<Object> CACHE_KEY = new ArrayList<>(Collections.nCopies(5, null));

    /**
     * What upgrade `level` asks for, parsed from the config lines ("id count"; malformed lines
     * are skipped with a warning on the console). 1 = 1→2, 2 = 2→3, 3 = 3→4; any other level
     * asks for nothing.
     */
    public static List<Need> needsFor(int level) {
        if (level < 1 || level > 3) return List.of();
        List<? extends String> raw = switch (level) {
            case 1 -> Config.UPGRADE_ITEMS_1_2.get();
            case 2 -> Config.UPGRADE_ITEMS_2_3.get();
            default -> Config.UPGRADE_ITEMS_3_4.get();
        };
        // Re-parse only when the config list instance changes.
        if (CACHE_KEY.get(level) != raw) {
            CACHE.set(level, parse(raw));
            CACHE_KEY.set(level, raw);
        }
        return CACHE.get(level);
    }

    /** Parses "id count" lines into Needs (malformed lines skipped with a warning; capped at {@link #MAX_ENTRIES}, first N win) — the uncached work behind {@link #needsFor}. */
    private static List<Need> parse(List<? extends String> raw) {
        List<Need> out = new ArrayList<>();
        for (String entry : raw) {
            // Entries beyond the cap are dropped with a warning.
            if (out.size() >= MAX_ENTRIES) {
                TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] a brain node stage lists more than {} tribute items; ignoring the rest.", MAX_ENTRIES);
                break;
            }
            String[] parts = entry.trim().split("\\s+");
            if (parts.length != 2) {
                TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] cannot read the upgrade tribute \"{}\"; it should look like \"minecraft:copper_ingot 8\". Skipping it.", entry);
                continue;
            }
            ResourceLocation id = ResourceLocation.tryParse(parts[0]);
            Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
            // Unknown items are skipped with a warning.
            if (item == null || id == null) {
                TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] no such item \"{}\" for an upgrade tribute; skipping it.", parts[0]);
                continue;
            }
            int count;
            try { count = Integer.parseInt(parts[1]); }
            catch (NumberFormatException e) {
                TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] \"{}\" is not a count in the upgrade tribute \"{}\"; skipping it.", parts[1], entry);
                continue;
            }
            if (count > 0) out.add(new Need(item, count));
        }
        return out;
    }

    /** Is this item tribute for any of the upgrades 1..3? */
    public static boolean isTributeItem(Item item) {
        for (int level = 1; level <= 3; level++)
            for (Need n : needsFor(level))
                if (n.item() == item) return true;
        return false;
    }

    /** Does this stack match any of the ids the config lists as reviving items? */
    public static boolean isRevivingItem(ItemStack stack) {
        for (String s : Config.REVIVING_ITEMS.get()) {
            ResourceLocation id = ResourceLocation.tryParse(s.trim());
            if (id != null && BuiltInRegistries.ITEM.getOptional(id).map(stack::is).orElse(false)) return true;
        }
        return false;
    }

    /** The lower-cased name of the first item on the list; the raw config entry if it can't be resolved, "nothing" when the list is empty. */
    public static String revivingItemName() {
        var ids = Config.REVIVING_ITEMS.get();
        if (ids.isEmpty()) return "nothing";
        ResourceLocation id = ResourceLocation.tryParse(ids.get(0).trim());
        Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        return item == null ? ids.get(0) : new ItemStack(item).getHoverName().getString().toLowerCase();
    }

}
