package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * The Obliteration Furnace. Emeralds are its fuel: one emerald keeps it burning for a minute of
 * game time (see {@link ObliterationData}).
 */
public class ObliterationFurnaceBlock extends Block implements EntityBlock {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    /** Ticks of burning one emerald buys. */
    private static final int TICKS_PER_EMERALD = 1200;

    public ObliterationFurnaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    /** Burn ticks one item of this stack is worth; 0 when it is no fuel. */
    public static int fuelValue(ItemStack stack) {
        if (stack.is(Items.EMERALD)) return TICKS_PER_EMERALD;
        if (stack.is(Items.EMERALD_BLOCK)) return 9 * TICKS_PER_EMERALD;
        return 0;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ObliterationFurnaceBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The furnace only ticks on the server.
        if (level.isClientSide() || type != ModBlocks.OBLITERATION_FURNACE_BE.get()) return null;
        return (lvl, pos, st, be) ->
                ObliterationFurnaceBlockEntity.serverTick(lvl, pos, st, (ObliterationFurnaceBlockEntity) be);
    }
}
