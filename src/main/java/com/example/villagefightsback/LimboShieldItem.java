/*
 * An unusually durable shield that always shows the enchantment glint. It is repaired only with
 * Limbo membrane and is drawn by a custom item renderer.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.client.ShieldItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class LimboShieldItem extends ShieldItem {

    /**
     * Ten times the vanilla shield's durability of 336. The constructor applies it over whatever
     * properties are passed in.
     */
    public static final int USES = 3360;

    public LimboShieldItem(Item.Properties properties) {
        super(properties.durability(USES));
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        // Any stack of the Limbo membrane item passes, whatever its count or data.
        return Ingredient.of(ModItems.LIMBO_MEMBRANE.get()).test(repair);
    }

    /** Always enchantment-glinted. */
    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    /** Renders through {@link ShieldItemRenderer}. */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return ShieldItemRenderer.instance();
            }
        });
    }

    @Override
    public String getDescriptionId(ItemStack stack) {
        // Ignores the stack, so the name key stays the item's own instead of varying with a banner
        // base colour the way the vanilla shield's does.
        return getDescriptionId();
    }
}
