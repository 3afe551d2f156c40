/*
 * Keeps a per-level list of bounding boxes in saved data and answers whether a given box overlaps
 * any of them. get fetches or creates the instance through the level's data storage. load rebuilds
 * the list from six-int arrays and save writes the same layout, so both must keep the min-then-max
 * order of x, y and z.
 */
package com.example.villagefightsback.infection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved per level: boxes marked off where nothing may be built. */
public class MarkerZones extends SavedData {
    private static final String NAME = "thevillagefightsback_marker_zones";

    /**
     * Lookups scan every box in turn, so the cost of each query grows with the number of zones.
     */
    private final List<BoundingBox> zones = new ArrayList<>();

    public static MarkerZones get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(MarkerZones::new, MarkerZones::load), NAME);
    }

    /** Does a marked zone overlap the box (inclusive corners)? */
    public boolean blocksBox(int x1, int y1, int z1, int x2, int y2, int z2) {
        BoundingBox box = new BoundingBox(x1, y1, z1, x2, y2, z2);
        // intersects is inclusive on every axis, so boxes that only share an edge block count as
        // overlapping: x from 0 to 4 and x from 4 to 8 both cover x = 4.
        for (BoundingBox z : zones) if (z.intersects(box)) return true;
        return false;
    }

    public static MarkerZones load(CompoundTag tag, HolderLookup.Provider reg) {
        MarkerZones d = new MarkerZones();
        // 11 is the NBT int array tag type: minX, minY, minZ, maxX, maxY, maxZ.
        ListTag list = tag.getList("zones", Tag.TAG_INT_ARRAY);
        for (int i = 0; i < list.size(); i++) {
            int[] a = list.getIntArray(i);
            // Entries of any other length are dropped without error, so one bad entry does not
            // fail the whole load.
            if (a.length == 6) d.zones.add(new BoundingBox(a[0], a[1], a[2], a[3], a[4], a[5]));
        }
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider reg) {
        ListTag list = new ListTag();
        for (BoundingBox z : zones) {
            // Writes the six values in the same order that load reads them back.
            list.add(new IntArrayTag(new int[]{
                    z.minX(), z.minY(), z.minZ(), z.maxX(), z.maxY(), z.maxZ()}));
        }
        tag.put("zones", list);
        return tag;
    }
}
