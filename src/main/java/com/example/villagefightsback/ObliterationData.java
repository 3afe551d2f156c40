/*
 * Keeps the server-wide state of the Obliteration Furnaces on the overworld. For each furnace it
 * stores the overworld tick its fuel runs out, and it lists the entity types killed under the
 * Obliteration effect while any furnace burned. onDeath records a type, and onFinalizeSpawn
 * cancels later spawns of that type while any furnace burns. addFuel wipes the list when it
 * relights a furnace after all of them went out. Every instance must come from get, which attaches
 * the overworld clock that all the time checks read.
 */
package com.example.villagefightsback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Each Obliteration Furnace's fuel, kept on the overworld as the overworld game time its fuel
 * lasts until, so it burns down with game time whether or not the furnace is loaded.
 */
@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public class ObliterationData extends SavedData {
    private static final String NAME = "thevillagefightsback_obliteration";

    /**
     * The key is the dimension plus the block position. The value is an absolute overworld tick,
     * so a spent entry simply reads as out and stays in the map.
     */
    private final Map<GlobalPos, Long> burnsUntil = new HashMap<>();
    /**
     * Registry ids of the struck-off entity types, kept as strings so they save as a plain string
     * list.
     */
    private final Set<String> obliterated = new HashSet<>();
    /** The overworld, whose game time the fuel burns against. */
    private ServerLevel clock;

    public static ObliterationData get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        ObliterationData data = overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ObliterationData::new, (tag, reg) -> load(tag)), NAME);
        // Set on every call, since neither the constructor nor load sets it.
        data.clock = overworld;
        return data;
    }

    /** Adds {@code ticks} of burning to the furnace at {@code furnace}, after what it has left. */
    public void addFuel(GlobalPos furnace, int ticks) {
        if (ticks <= 0) return;
        // Once every furnace went out, the species struck off spawn again.
        if (!anyBurning()) obliterated.clear();
        long now = clock.getGameTime();
        // Fuel stacks after what is left. At now 1000 with until 1500, adding 1200 ticks gives
        // 2700. With until 400 the furnace is already out, so the count starts from 1000 and gives
        // 2200.
        long from = Math.max(now, burnsUntil.getOrDefault(furnace, 0L));
        burnsUntil.put(furnace, from + ticks);
        setDirty();
    }

    public boolean isBurning(GlobalPos furnace) {
        // The check is strict, so at the exact tick the fuel ends the furnace is already out; an
        // unknown furnace reads 0 and is out.
        return burnsUntil.getOrDefault(furnace, 0L) > clock.getGameTime();
    }

    private boolean anyBurning() {
        long now = clock.getGameTime();
        return burnsUntil.values().stream().anyMatch(until -> until > now);
    }

    public boolean isObliterated(EntityType<?> type) {
        // The list survives while all furnaces are out but has no effect then; it is cleared only
        // when fuel is next added.
        return anyBurning() && obliterated.contains(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Only deaths of non-players under the Obliteration effect, on the server, count.
        if (dead instanceof Player || !dead.hasEffect(ModEffects.OBLITERATION)
                || !(dead.level() instanceof ServerLevel level)) return;
        ObliterationData data = get(level.getServer());
        // A death while no furnace burns strikes nothing off.
        if (data.anyBurning()) {
            data.obliterated.add(BuiltInRegistries.ENTITY_TYPE.getKey(dead.getType()).toString());
            data.setDirty();
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (event.getEntity().level() instanceof ServerLevel level
                && get(level.getServer()).isObliterated(event.getEntity().getType())) {
            event.setSpawnCancelled(true);
        }
    }

    private static ObliterationData load(CompoundTag tag) {
        ObliterationData d = new ObliterationData();
        // Missing lists read as empty, so a fresh tag gives empty data; the clock stays unset
        // until get assigns it.
        ListTag list = tag.getList("furnaces", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            GlobalPos gp = GlobalPos.of(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(c.getString("dim"))),
                    BlockPos.of(c.getLong("pos")));
            d.burnsUntil.put(gp, c.getLong("until"));
        }
        ListTag species = tag.getList("obliterated", Tag.TAG_STRING);
        for (int i = 0; i < species.size(); i++) d.obliterated.add(species.getString(i));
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
        ListTag species = new ListTag();
        for (String id : obliterated) species.add(StringTag.valueOf(id));
        tag.put("obliterated", species);
        return tag;
    }
}
