package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Holds fuel awaiting delivery and keeps the furnace's {@code lit} state in step.
 *
 * <p>On the server tick it:</p>
 * <ol>
 *   <li>delivers the stored fuel stack into this furnace's {@link ObliterationData} battery,</li>
 *   <li>once a second, mirrors the battery's burning state to the {@code lit} block state.</li>
 * </ol>
 */
public class ObliterationFurnaceBlockEntity extends BlockEntity {
    /**
     * Ticks between lit-state checks, so at normal tick rate a lit state that drifts from the
     * battery is corrected within one second.
     */
    private static final int RESYNC_INTERVAL = 20;

    /** Single-slot external fuel input; accepts anything that {@link ObliterationFurnaceBlock#fuelValue} counts. */
    private final ItemStackHandler fuelSlot = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Hoppers and other automation cannot insert items that give no fuel.
            return ObliterationFurnaceBlock.fuelValue(stack) > 0;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marks the block entity dirty so the slot contents are saved with the chunk.
            setChanged();
        }
    };

    public ObliterationFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.OBLITERATION_FURNACE_BE.get(), pos, state);
    }

    /** Exposes the fuel slot to hoppers/automation. */
    public IItemHandler fuelHandler() {
        return fuelSlot;
    }

    // --- Persistence ---

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("FuelSlot", fuelSlot.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without the key leaves the slot empty instead of failing the load.
        if (tag.contains("FuelSlot")) {
            fuelSlot.deserializeNBT(registries, tag.getCompound("FuelSlot"));
        }
    }

    // --- Tick ---

    public static void serverTick(Level level, BlockPos pos, BlockState state, ObliterationFurnaceBlockEntity be) {
        // Client-side ticks do nothing. The battery and the lit state are server-owned.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Runs every tick, so inserted fuel normally leaves the slot on the next server tick.
        be.burnDelivered(serverLevel, pos);

        // The lit check runs only when game time is a multiple of 20.
        if (level.getGameTime() % RESYNC_INTERVAL != 0L) return;

        ObliterationData data = ObliterationData.get(serverLevel.getServer());
        // The battery is keyed by dimension plus position. The immutable copy keeps the key stable
        // if a mutable position is passed in.
        boolean burning = data.isBurning(GlobalPos.of(serverLevel.dimension(), pos.immutable()));
        if (state.getValue(ObliterationFurnaceBlock.LIT) != burning) {
            syncLit(serverLevel, pos, burning);
        }
    }

    /** Consumes the stored fuel item(s) into this furnace's battery and lights the block. */
    private void burnDelivered(ServerLevel serverLevel, BlockPos pos) {
        ItemStack held = fuelSlot.getStackInSlot(0);
        if (held.isEmpty()) return;
        int per = ObliterationFurnaceBlock.fuelValue(held);
        // This re-checks the value because setStackInSlot can place items that isValid would
        // reject.
        if (per <= 0) return;

        // The whole stack is burned at once. Example: 16 items worth 100 each add 1600.
        int count = held.getCount();
        // The slot is cleared before the fuel is added, so the same stack cannot be counted twice.
        fuelSlot.setStackInSlot(0, ItemStack.EMPTY);

        ObliterationData data = ObliterationData.get(serverLevel.getServer());
        data.addFuel(GlobalPos.of(serverLevel.dimension(), pos.immutable()), per * count);
        // Light up right away instead of waiting for the next resync.
        syncLit(serverLevel, pos, true);
    }

    /** Writes a new {@code lit} state if the block is still a furnace and the state differs. */
    public static void syncLit(ServerLevel level, BlockPos pos, boolean lit) {
        BlockState state = level.getBlockState(pos);
        // The block may have been replaced since this entity ticked. Only furnace states carry
        // LIT.
        if (!(state.getBlock() instanceof ObliterationFurnaceBlock)) return;
        if (state.getValue(ObliterationFurnaceBlock.LIT) == lit) return;
        level.setBlock(pos, state.setValue(ObliterationFurnaceBlock.LIT, lit), Block.UPDATE_ALL);
    }
}
