package com.example.villagefightsback;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Each Obliteration Furnace's fuel, kept on the overworld as the overworld game time its fuel
 * lasts until, so it burns down with game time whether or not the furnace is loaded.
 */
public class ObliterationData extends SavedData {
    private static final String NAME = "thevillagefightsback_obliteration";

    private final Map<GlobalPos, Long> burnsUntil = new HashMap<>();
    /** The overworld, whose game time the fuel burns against. */
    private ServerLevel clock;

    public static ObliterationData get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        ObliterationData data = overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ObliterationData::new, (tag, reg) -> load(tag)), NAME);
        data.clock = overworld;
        return data;
    }

    /** Adds {@code ticks} of burning to the furnace at {@code furnace}, after what it has left. */
    public void addFuel(GlobalPos furnace, int ticks) {
        if (ticks <= 0) return;
        long now = clock.getGameTime();
        long from = Math.max(now, burnsUntil.getOrDefault(furnace, 0L));
        burnsUntil.put(furnace, from + ticks);
        setDirty();
    }

    public boolean isBurning(GlobalPos furnace) {
        return burnsUntil.getOrDefault(furnace, 0L) > clock.getGameTime();
    }

    private static ObliterationData load(CompoundTag tag) {
        ObliterationData d = new ObliterationData();
        ListTag list = tag.getList("furnaces", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            GlobalPos gp = GlobalPos.of(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(c.getString("dim"))),
                    BlockPos.of(c.getLong("pos")));
            d.burnsUntil.put(gp, c.getLong("until"));
        }
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (var e : burnsUntil.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.putString("dim", e.getKey().dimension().location().toString());
            c.putLong("pos", e.getKey().pos().asLong());
            c.putLong("until", e.getValue());
            list.add(c);
        }
        tag.put("furnaces", list);
        return tag;
    }
}
