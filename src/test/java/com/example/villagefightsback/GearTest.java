/*
 * Tests shields and their renderer, armour and village chest loot on a booted server. JUnit makes
 * a new test instance for each test method by default, so the instance fields boot a fresh server
 * for every test. The player helper adds a ServerPlayer at (x, 70, 0) facing +z, puts an item in
 * its main hand and starts using it, which raises a held shield. Blocking tests then hurt that
 * player with different damage sources and check the attacker's motion and health and the bearer's
 * effects.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.junit.jupiter.api.Test;

/** Shields and their renderer, armour, village chest loot. */
class GearTest {
    private static final String VILLAGE_HOUSE = "minecraft:chests/village/village_plains_house";
    private final MinecraftServer server = Main.boot();
    private final ServerLevel level = server.overworld();

    /** A player at (x, 70, 0) facing +z, raising what it holds. */
    private ServerPlayer player(int x, Item held) {
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "gear" + x));
        level.addNewPlayer(p);
        p.moveTo(x + 0.5, 70, 0.5, 0.0f, 0.0f);
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(held));
        p.startUsingItem(InteractionHand.MAIN_HAND);
        return p;
    }

    @Test
    void blockingAMeleeHitLaunchesTheAttackerAndThePaladinShieldReflectsAndBuffs() {
        ServerPlayer bearer = player(0, Items.SHIELD);
        bearer.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(ModItems.LIMBO_SHIELD.get()));
        var attacker = EntityType.VILLAGER.spawn(level, new BlockPos(0, 70, 2), MobSpawnType.MOB_SUMMONED);
        // An explosion source, with the villager as attacker and a dropped emerald as the direct
        // entity, is blocked without launching the villager: its vertical motion stays 0.
        bearer.hurt(level.damageSources().explosion(attacker.spawnAtLocation(new ItemStack(Items.EMERALD)), attacker), 4.0f);
        assertEquals(0.0, attacker.getDeltaMovement().y);
        bearer.hurt(level.damageSources().mobAttack(attacker), 8.0f);
        // A blocked melee hit launches the attacker 0.78 upward and 0.62 along +z, away from the
        // bearer, who stands south of it at z 0.5 while the attacker is at z 2.
        assertEquals(0.78, attacker.getDeltaMovement().y, 1e-9);
        assertEquals(0.62, attacker.getDeltaMovement().z, 1e-9);
        ServerPlayer paladin = player(2, ModItems.PALADIN_SHIELD.get());
        paladin.hurt(level.damageSources().mobAttack(attacker), 8.0f);
        // The paladin blocks an 8-damage hit: the villager drops from 20 to 16 health and the
        // paladin stays at 20.
        assertEquals(List.of(16.0f, 20.0f), List.of(attacker.getHealth(), paladin.getHealth()));
        // Blocking also grants Absorption IV, Regeneration II, Fire Resistance and Resistance,
        // i.e. amplifiers 3, 1, 0 and 0.
        assertEquals(List.of(3, 1, 0, 0), List.of(MobEffects.ABSORPTION, MobEffects.REGENERATION, MobEffects.FIRE_RESISTANCE,
                MobEffects.DAMAGE_RESISTANCE).stream().map(effect -> paladin.getEffect(effect).getAmplifier()).toList());
    }

    @Test
    void aBlockWithNoOtherAttackerReflectsAtNobodyButStillBuffs() {
        ServerPlayer bearer = player(10, ModItems.PALADIN_SHIELD.get());
        // The block hook is called directly with a melee source whose attacker is the bearer
        // itself, so there is nobody else to reflect at, and the bearer's health is unchanged.
        CommonHooks.onDamageBlock(bearer, new DamageContainer(level.damageSources().mobAttack(bearer), 10.0f), true);
        assertEquals(20.0f, bearer.getHealth());
        bearer.removeEffect(MobEffects.ABSORPTION);
        // An explosion with no source entity at all still grants Absorption again once it has been
        // removed.
        CommonHooks.onDamageBlock(bearer, new DamageContainer(level.damageSources().explosion(null, null), 4.0f), true);
        assertTrue(bearer.hasEffect(MobEffects.ABSORPTION));
    }

    @Test
    void theShieldRendererDrawsEachShieldsTextureWithTheGlint() {
        for (String name : List.of("limbo", "paladin")) {
            var buffers = new MultiBufferSource.BufferSource();
            ItemStack shield = new ItemStack(name.equals("limbo") ? ModItems.LIMBO_SHIELD.get() : ModItems.PALADIN_SHIELD.get());
            // initializeClient hands over the item's client extensions, and their custom renderer
            // draws the stack in the GUI context into the recording buffers.
            shield.getItem().initializeClient(extensions -> extensions.getCustomRenderer()
                    .renderByItem(shield, ItemDisplayContext.GUI, new PoseStack(), buffers, 0, 0));
            RenderType texture = RenderType.entitySolid(TheVillageFightsBack.id("textures/entity/" + name + "_shield.png"));
            // The render types must be requested in order: first the shield's own solid-entity
            // texture, then the direct glint.
            assertEquals(List.of(texture, RenderType.entityGlintDirect()), buffers.requested());
        }
    }

    @Test
    void armourProtectsAndWearsByItsMaterialAndTheLimboElytraChestplateGlides() {
        ServerPlayer wearer = player(30, Items.AIR);
        wearer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModArmor.GAS_MASK.get()));
        wearer.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModArmor.EMERALD_CHESTPLATE.get()));
        wearer.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModArmor.LIMBO_LEGGINGS.get()));
        // One tick lets the server pick up the equipment change so that armour attributes apply;
        // the total is 1 + 7 + 6 for gas mask, emerald chestplate and limbo leggings.
        server.tickServer(() -> true);
        assertEquals(1 + 7 + 6, wearer.getAttributeValue(Attributes.ARMOR));
        assertEquals(55, wearer.getItemBySlot(EquipmentSlot.HEAD).getMaxDamage());
        // Gliding can't start with the emerald chestplate worn.
        assertFalse(wearer.tryToStartFallFlying());
        ItemStack wings = new ItemStack(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
        wearer.setItemSlot(EquipmentSlot.CHEST, wings);
        wearer.moveTo(30.5, 100, 0.5, 0.0f, 0.0f);
        assertTrue(wearer.tryToStartFallFlying());
        for (int t = 0; t < 100; t++) server.tickServer(() -> true);
        // After 100 ticks of gliding from y 100, the player must have passed z 50 and stay above y
        // 85; the wings take 5 damage, one point for every 20 ticks.
        assertTrue(wearer.isFallFlying() && wearer.getZ() > 50 && wearer.getY() > 85);
        assertEquals(5, wings.getDamageValue());
    }

    @Test
    void openingAVillageChestAddsEachBonusAtItsRateAndOtherChestsNever() {
        ServerPlayer opener = player(40, Items.AIR);
        EntityType.VILLAGER.spawn(level, new BlockPos(40, 70, 2), MobSpawnType.MOB_SUMMONED);
        RandomSource seeds = RandomSource.create(42L);
        List<List<Item>> found = new ArrayList<>();
        for (String table : List.of("thevillagefightsback:chests/a", VILLAGE_HOUSE, "minecraft:chests/simple_dungeon",
                VILLAGE_HOUSE)) {
            // The first three tables are opened at x 40 beside the villager spawned above, the
            // fourth, a village house table, at x 400 away from it.
            BlockPos pos = new BlockPos(found.size() < 3 ? 40 : 400, 70, 4);
            found.add(new ArrayList<>());
            for (int n = 0; n < 2000; n++) {
                // The chest is replaced on every round and given a new seed from the fixed
                // RandomSource(42), so each of the 2000 openings rolls its loot again and the runs
                // repeat exactly.
                level.setBlockAndUpdate(pos, Blocks.CHEST.defaultBlockState());
                var chest = (ChestBlockEntity) level.getBlockEntity(pos);
                chest.setLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(table)), seeds.nextLong());
                // Using the chest as the player unpacks its loot table into the chest.
                opener.gameMode.useItemOn(opener, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                        new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
                // Only slots 0 to 3 are recorded for each opening.
                for (int i = 0; i < 4; i++) found.get(found.size() - 1).add(chest.getItem(i).getItem());
                level.removeBlock(pos, false);
            }
        }
        // About 5%, 2%, 2% and 1% of 2000 chests: the data files' rates.
        List<Item> bonuses = List.of(ModItems.LIMBO_POTION.get(), ModItems.LIMBO_SMITHING_TEMPLATE.get(), ModArmor.GAS_MASK.get(),
                Items.MUSIC_DISC_CAT);
        // 100, 40, 40 and 20 are 5%, 2%, 2% and 1% of 2000; each count may be off by a third of
        // its expected value.
        int[] expected = {100, 40, 40, 20};
        for (int i = 0; i < 4; i++) assertEquals(expected[i], Collections.frequency(found.get(0), bonuses.get(i)), expected[i] / 3.0);
        assertEquals(5, found.get(1).stream().distinct().count());
        // The dungeon table and the village table opened far from any villager both leave only
        // empty slots.
        assertEquals(List.of(Items.AIR), found.subList(2, 4).stream().flatMap(List::stream).distinct().toList());
    }

    @Test
    void villageLootCountsNoChestWithoutATableIdOrOrigin() {
        // A loot context built with no parameters and no queried table id is not a village chest;
        // setting the village house table id alone still doesn't make it one.
        LootContext context = new LootContext.Builder(new LootParams(level, Map.of())).create(Optional.empty());
        assertFalse(VillageLoot.isVillageChest(context));
        context.setQueriedLootTableId(ResourceLocation.parse(VILLAGE_HOUSE));
        assertFalse(VillageLoot.isVillageChest(context));
    }
}
