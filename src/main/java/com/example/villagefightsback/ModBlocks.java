/*
 * Registers the mod's blocks, block items and one block entity type through three deferred
 * registers that register attaches to the mod bus. Most blocks go through withItem, which pairs
 * each block with a BlockItem of the same name. chunk_portal gets no item, and limbo_bed registers
 * its item by hand. The furnace block entity type calls the furnace block holder's get inside its
 * supplier, so the block has to be registered before that supplier runs.
 */
package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's blocks, their block items and the furnace's block entity type. */
public final class ModBlocks {
    private ModBlocks() {}

    /**
     * Entries land in the mod's namespace; e.g. "fake_bedrock" becomes the id
     * TheVillageFightsBack.MODID:fake_bedrock.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, TheVillageFightsBack.MODID);

    /** Block items of the placeable blocks. */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, TheVillageFightsBack.MODID);

    /**
     * Holds only the obliteration furnace's block entity type.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, TheVillageFightsBack.MODID);

    /**
     * Hardness 3 with blast resistance 1200, and light level 7 in every state.
     */
    public static final DeferredHolder<Block, VillageBrainNodeBlock> VILLAGE_BRAIN_NODE =
            withItem("village_brain_node", () -> new VillageBrainNodeBlock(
                    BlockBehaviour.Properties.of().strength(3.0f, 1200.0f).lightLevel(s -> 7)));

    /** Chunk portal pane: no collision, so walking into it crosses. No item, like a nether portal. */
    public static final DeferredHolder<Block, LimboPortalBlock> CHUNK_PORTAL =
            BLOCKS.register("chunk_portal", () -> new LimboPortalBlock(
                    BlockBehaviour.Properties.of().noCollission().strength(-1.0f).lightLevel(s -> 11)));

    /** The Limbo landing floor: solid and as hard as obsidian. */
    public static final DeferredHolder<Block, Block> FAKE_BEDROCK =
            withItem("fake_bedrock", () -> new Block(BlockBehaviour.Properties.of().strength(50.0f, 1200.0f)));

    /**
     * It has the same strength as fake bedrock, and LimboGear counts it as a phase door, so
     * contact with Limbo armour never breaks it.
     */
    public static final DeferredHolder<Block, Block> FAKE_OBSIDIAN =
            withItem("fake_obsidian", () -> new Block(BlockBehaviour.Properties.of().strength(50.0f, 1200.0f)));

    /** Darius's climbing scaffold: solid but breaks at once. */
    public static final DeferredHolder<Block, Block> CHEAP_SCAFFOLD =
            withItem("cheap_scaffold", () -> new Block(BlockBehaviour.Properties.of().instabreak()));

    // Structure TNT: each builds the structure of its colour; black builds the Darius statue.
    public static final DeferredHolder<Block, StructureTntBlock> BLUE_TNT =
            withItem("blue_tnt", () -> new FacingStructureTntBlock(tntProperties(), TheVillageFightsBack.id("blue")));
    /**
     * Like blue, cyan uses the facing subclass; the other colours get plain StructureTntBlock
     * through tnt.
     */
    public static final DeferredHolder<Block, StructureTntBlock> CYAN_TNT =
            withItem("cyan_tnt", () -> new FacingStructureTntBlock(tntProperties(), TheVillageFightsBack.id("cyan")));
    /**
     * tnt maps a block name to a structure id in the mod namespace; e.g. green_tnt builds the
     * structure id'd "green".
     */
    public static final DeferredHolder<Block, StructureTntBlock> GREEN_TNT = tnt("green_tnt", "green");
    public static final DeferredHolder<Block, StructureTntBlock> YELLOW_TNT = tnt("yellow_tnt", "yellow");
    public static final DeferredHolder<Block, StructureTntBlock> ORANGE_TNT = tnt("orange_tnt", "orange");
    public static final DeferredHolder<Block, StructureTntBlock> PURPLE_TNT = tnt("purple_tnt", "purple");
    /**
     * The only structure TNT whose block name and structure name differ.
     */
    public static final DeferredHolder<Block, StructureTntBlock> BLACK_TNT = tnt("black_tnt", "darius_statue");

    /**
     * Light follows the LIT state, 13 while lit and 0 otherwise; the single-value strength sets
     * hardness and blast resistance both to 3.5.
     */
    public static final DeferredHolder<Block, ObliterationFurnaceBlock> OBLITERATION_FURNACE =
            withItem("obliteration_furnace", () -> new ObliterationFurnaceBlock(BlockBehaviour.Properties.of()
                    .strength(3.5f).lightLevel(s -> s.getValue(ObliterationFurnaceBlock.LIT) ? 13 : 0)));

    /**
     * The builder names the furnace as its one valid block, and build(null) passes no data-fixer
     * type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ObliterationFurnaceBlockEntity>>
            OBLITERATION_FURNACE_BE = BLOCK_ENTITIES.register("obliteration_furnace",
                    () -> BlockEntityType.Builder.of(ObliterationFurnaceBlockEntity::new,
                            OBLITERATION_FURNACE.get()).build(null));

    /** The bedrock bed of the Limbo arrival room. */
    public static final DeferredHolder<Block, Block> LIMBO_BED =
            BLOCKS.register("limbo_bed", () -> new Block(BlockBehaviour.Properties.of().strength(-1.0f)));

    /**
     * Registered by hand instead of through withItem, but it gives the same pairing under the same
     * name; the bed block itself has strength -1 and cannot be mined.
     */
    public static final DeferredHolder<Item, BlockItem> LIMBO_BED_ITEM =
            ITEMS.register("limbo_bed", () -> new BlockItem(LIMBO_BED.get(), new Item.Properties()));

    /**
     * Builds new properties on each call; instabreak makes every structure TNT break at once.
     */
    private static BlockBehaviour.Properties tntProperties() {
        return BlockBehaviour.Properties.of().instabreak();
    }

    private static DeferredHolder<Block, StructureTntBlock> tnt(String name, String structure) {
        return withItem(name, () -> new StructureTntBlock(tntProperties(), TheVillageFightsBack.id(structure)));
    }

    /** Registers a block together with its block item. */
    private static <B extends Block> DeferredHolder<Block, B> withItem(String name, Supplier<B> block) {
        // The holder is taken first so the item supplier can call holder.get() later, once the
        // block is registered.
        DeferredHolder<Block, B> holder = BLOCKS.register(name, block);
        // Block and item share the name, so both resolve to the same id.
        ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }

    /** Structure TNT whose state faces a horizontal direction (blue and cyan face the brain node). */
    public static class FacingStructureTntBlock extends StructureTntBlock {
        /**
         * The parent constructor runs first, then NORTH becomes the default facing; this works
         * only because createBlockStateDefinition adds FACING.
         */
        public FacingStructureTntBlock(BlockBehaviour.Properties properties, ResourceLocation structure) {
            super(properties, structure);
            registerDefaultState(this.stateDefinition.any().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // This property has to be added here, or setting FACING in the constructor's default
            // state would fail.
            builder.add(HorizontalDirectionalBlock.FACING);
        }
    }

    /**
     * Call once while the mod is being built; each deferred register then hooks its entries into
     * the registry events on modBus.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
    }
}
