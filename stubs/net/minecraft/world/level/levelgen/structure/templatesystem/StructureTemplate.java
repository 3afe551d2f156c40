// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a saved block structure that can be placed in a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = Vec3i.ZERO;

    public Vec3i getSize() {
        return size;
    }

    /**
     * Entities in the tag are not read here, unlike the game's template, which loads them and can
     * place them.
     */
    public void load(CompoundTag tag) {
        ListTag sizeTag = tag.getList("size", Tag.TAG_INT);
        size = new Vec3i(sizeTag.getInt(0), sizeTag.getInt(1), sizeTag.getInt(2));
        // Only the first of several palettes is kept, where the game keeps all of them and picks
        // one per placement.
        ListTag paletteTag = tag.contains("palettes", Tag.TAG_LIST)
                ? tag.getList("palettes", Tag.TAG_LIST).getList(0)
                : tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) palette.add(readState(paletteTag.getCompound(i)));
        ListTag blockTags = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockTags.size(); i++) {
            CompoundTag b = blockTags.getCompound(i);
            ListTag pos = b.getList("pos", Tag.TAG_INT);
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)),
                    palette.get(b.getInt("state")), b.contains("nbt", Tag.TAG_COMPOUND) ? b.getCompound("nbt") : null));
        }
    }

    private static BlockState readState(CompoundTag tag) {
        BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("Name"))).defaultBlockState();
        CompoundTag props = tag.getCompound("Properties");
        for (String key : props.getAllKeys()) {
            Property<?> property = state.getBlock().getStateDefinition().getProperty(key);
            if (property != null) state = withValue(state, property, props.getString(key));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }

    // Quarter turns clockwise (seen from above) about the pivot, one per step of the rotation.
    private static BlockPos transform(BlockPos pos, StructurePlaceSettings settings) {
        BlockPos pivot = settings.getRotationPivot();
        int x = pos.getX() - pivot.getX();
        int z = pos.getZ() - pivot.getZ();
        for (int i = settings.getRotation().ordinal(); i > 0; i--) {
            int turned = -z;
            z = x;
            x = turned;
        }
        return new BlockPos(pivot.getX() + x, pos.getY(), pivot.getZ() + z);
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos offset) {
        BlockPos start = transform(BlockPos.ZERO, settings).offset(offset);
        BlockPos end = transform(BlockPos.ZERO.offset(size).offset(-1, -1, -1), settings).offset(offset);
        return new BoundingBox(start.getX(), start.getY(), start.getZ(), end.getX(), end.getY(), end.getZ());
    }

    /**
     * The pos and random arguments are ignored and no processors or mirroring apply, unlike the
     * game, which uses them when placing.
     */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        for (StructureBlockInfo info : blocks) {
            BlockPos at = transform(info.pos(), settings).offset(offset);
            level.setBlock(at, info.state(), flags);
            BlockEntity be = level.getBlockEntity(at);
            if (info.nbt() != null && be != null) be.loadWithComponents(info.nbt(), level.registryAccess());
        }
        return !blocks.isEmpty();
    }

    private record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }
}
