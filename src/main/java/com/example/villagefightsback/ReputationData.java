package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Each player's standing with the village, saved on the overworld. Where it starts and how far it
 * can move follow Config.difficulty(): 0 Peaceful, 1 Neutral, 2 Hostile, 3 Nightmare.
 */
public class ReputationData extends SavedData {
    private static final String NAME = "thevillagefightsback_reputation";

    /** Lines kept in the log; the oldest drop off first. */
    private static final int LOG_MAX = 20;
    /** Reputation per Hero of the Village level. */
    private static final int PER_HERO_LEVEL = 100;
    private static final int MAX_HERO_LEVEL = 5;

    private final Map<UUID, Integer> scores = new HashMap<>();
    private final List<String> log = new ArrayList<>();

    public static ReputationData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ReputationData::new, ReputationData::load), NAME);
    }

    /** The player's reputation; a player never scored starts where the difficulty puts them. */
    public int get(UUID player) {
        return scores.getOrDefault(player, start(Config.difficulty()));
    }

    /** Moves the player's reputation by {@code delta}, within the difficulty's bounds, and logs it. */
    public void add(ServerPlayer player, int delta, String reason) {
        int now = clamp(Config.difficulty(), (long) get(player.getUUID()) + delta);
        scores.put(player.getUUID(), now);
        log(player.getName().getString() + " " + (delta >= 0 ? "+" : "") + delta + " " + reason + " (" + now + ")");
        setDirty();
    }

    /** A negative reputation returns to zero on death, as far as the bounds allow. */
    public void onDeath(ServerPlayer player) {
        int before = get(player.getUUID());
        if (before >= 0) return;
        int now = clamp(Config.difficulty(), 0);
        if (now == before) return;
        scores.put(player.getUUID(), now);
        log(player.getName().getString() + " died; the village settles at " + now);
        setDirty();
    }

    /** The recent log lines, oldest first. */
    public List<String> logLines() { return new ArrayList<>(log); }

    /** Hero of the Village level for a reputation: 100 per level, 1 to 5, 0 below 100. */
    public static int heroLevel(int reputation) {
        if (reputation < PER_HERO_LEVEL) return 0;
        return Math.min(MAX_HERO_LEVEL, reputation / PER_HERO_LEVEL);
    }

    /** Where reputation starts for a difficulty. */
    private static int start(int difficulty) {
        return switch (difficulty) {
            case 0 -> 200;
            case 2 -> -300;
            case 3 -> -1000000;
            default -> 0;
        };
    }

    /** Peaceful never falls below 0, Hostile never rises above -100, Nightmare above -500. */
    private static int clamp(int difficulty, long value) {
        long v = Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
        return (int) switch (difficulty) {
            case 0 -> Math.max(0, v);
            case 2 -> Math.min(-100, v);
            case 3 -> Math.min(-500, v);
            default -> v;
        };
    }

    private void log(String line) {
        log.add(line);
        while (log.size() > LOG_MAX) log.remove(0);
    }

    // ---------------- serialization ----------------
    public static ReputationData load(CompoundTag tag, HolderLookup.Provider reg) {
        ReputationData d = new ReputationData();
        ListTag list = tag.getList("scores", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            d.scores.put(c.getUUID("player"), c.getInt("rep"));
        }
        // 8 is the NBT string tag type.
        ListTag lines = tag.getList("log", Tag.TAG_STRING);
        for (int i = 0; i < lines.size(); i++) d.log.add(lines.getString(i));
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider reg) {
        ListTag list = new ListTag();
        for (var e : scores.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.putUUID("player", e.getKey());
            c.putInt("rep", e.getValue());
            list.add(c);
        }
        tag.put("scores", list);
        ListTag lines = new ListTag();
        for (String s : log) lines.add(StringTag.valueOf(s));
        tag.put("log", lines);
        return tag;
    }
}
