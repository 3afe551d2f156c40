// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a test a loot roll must pass, read from data by its "condition" id.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = Codec.STRING.dispatch("condition", LootItemCondition::type,
            LootItemCondition::codecOf);

    String type();

    private static MapCodec<? extends LootItemCondition> codecOf(String type) {
        return "minecraft:random_chance".equals(type) || "random_chance".equals(type)
                ? LootItemRandomChanceCondition.CODEC : null;
    }
}
