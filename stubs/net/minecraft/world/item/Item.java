// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an item type with its properties.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    public static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");

    private final int maxDamage;
    private final boolean fireResistant;
    private final FoodProperties food;
    private final ItemAttributeModifiers attributeModifiers;

    public Item(Item.Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        this.food = properties.food;
        this.attributeModifiers = properties.attributeModifiers;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() { return this; }

    /**
     * The game turns any '/' in the registry path into '.', which this stub leaves as is.
     */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }

    public int getMaxDamage(ItemStack stack) { return maxDamage; }
    public boolean isFireResistant() { return fireResistant; }
    public ItemAttributeModifiers getDefaultAttributeModifiers() { return attributeModifiers; }

    // Only enchanted items shine, and the stand-in cannot enchant.
    public boolean isFoil(ItemStack stack) { return false; }
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) { return false; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /**
     * Reads food from the item's properties; the game reads the stack's FOOD component, so
     * per-stack food counts there but not here.
     */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return food != null ? entity.eat(level, stack) : stack;
    }

    /**
     * Always 32 ticks for food; the game uses the food's own eating time.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return food != null ? 32 : 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return food != null ? UseAnim.EAT : UseAnim.NONE; }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    public boolean canElytraFly(ItemStack stack, LivingEntity entity) { return false; }
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) { return false; }

    public static class Properties {
        int maxDamage;
        boolean fireResistant;
        FoodProperties food;
        ItemAttributeModifiers attributeModifiers = ItemAttributeModifiers.EMPTY;

        /**
         * The game's durability also caps the stack size at 1.
         */
        public Properties durability(int max) {
            this.maxDamage = max;
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            this.attributeModifiers = modifiers;
            return this;
        }
    }
}
