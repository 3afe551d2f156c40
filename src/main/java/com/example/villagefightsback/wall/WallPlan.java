/*
 * Holds the planned block positions of a wall around one brain node and converts the plan to and
 * from an NBT compound for saved data. save writes the node's dimension id as a string, its
 * position as a long, and all block positions as one long array. load reads the same three keys
 * back in that order, so blocks return in their saved order.
 */
package com.example.villagefightsback.wall;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The wall planned around a brain node: the positions of its blocks. */
public record WallPlan(GlobalPos brainNode, List<WallBlock> blocks) {

    /** One block of the wall. */
    public record WallBlock(BlockPos pos) {}

    /**
     * Each position is packed with BlockPos.asLong, so index i of the array matches blocks.get(i);
     * an empty block list gives an empty array.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("dim", brainNode.dimension().location().toString());
        tag.putLong("pos", brainNode.pos().asLong());
        long[] packed = new long[blocks.size()];
        for (int i = 0; i < packed.length; i++) packed[i] = blocks.get(i).pos().asLong();
        tag.putLongArray("blocks", packed);
        return tag;
    }

    public static WallPlan load(CompoundTag tag) {
        // The dimension key is rebuilt from the saved id string, and the position is unpacked with
        // BlockPos.of, mirroring what save wrote.
        GlobalPos node = GlobalPos.of(
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dim"))),
                BlockPos.of(tag.getLong("pos")));
        List<WallBlock> blocks = new ArrayList<>();
        // getLongArray returns an empty array when the key is missing, so such a tag loads as a
        // plan with no blocks.
        for (long p : tag.getLongArray("blocks")) blocks.add(new WallBlock(BlockPos.of(p)));
        return new WallPlan(node, blocks);
    }
}
