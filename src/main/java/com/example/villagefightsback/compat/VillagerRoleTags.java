package com.example.villagefightsback.compat;

import com.example.villagefightsback.ExpansionManager;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.npc.Villager;

/** Mirrors a villager's roles from its persistent data into its entity tags (seen by commands). */
public final class VillagerRoleTags {
    private VillagerRoleTags() {}

    /** Persistent flag -> entity tag. */
    private static final Map<String, String> ROLES = Map.of(
            ExpansionManager.NBT_EXPANSION, "vgun_settler",
            MCACompat.NBT_GUARD, "vgun_guard");

    public static void mirror(Villager v) {
        CompoundTag data = v.getPersistentData();
        for (var e : ROLES.entrySet()) {
            if (data.getBoolean(e.getKey())) v.addTag(e.getValue());
            else v.removeTag(e.getValue());
        }
    }
}
