// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the vanilla blocks the mod and the flat world use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air",
            new Block(BlockBehaviour.Properties.of().noCollission().noLootTable().air().replaceable()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.6f)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5f)));
    public static final Block BEDROCK = register("bedrock",
            new Block(BlockBehaviour.Properties.of().strength(-1.0f, 3600000.0f).noLootTable()));
    /**
     * A plain block here, so fire neither spreads nor burns out, unlike the game's fire block.
     */
    public static final Block FIRE = register("fire", new Block(BlockBehaviour.Properties.of()
            .noCollission().instabreak().lightLevel(s -> 15).replaceable().noLootTable()));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(BlockBehaviour.Properties.of().strength(3.0f, 6.0f)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().strength(5.0f, 6.0f)));
    public static final Block DIAMOND_BLOCK = register("diamond_block",
            new Block(BlockBehaviour.Properties.of().strength(5.0f, 6.0f)));
    public static final Block EMERALD_BLOCK = register("emerald_block",
            new Block(BlockBehaviour.Properties.of().strength(5.0f, 6.0f)));
    public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.of().strength(2.5f)));
    /**
     * A plain block here, so water does not flow as the game's liquid block does.
     */
    public static final Block WATER = register("water",
            new Block(BlockBehaviour.Properties.of().noCollission().replaceable().liquid().noLootTable()));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
