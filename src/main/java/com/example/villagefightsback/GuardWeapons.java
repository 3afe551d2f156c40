package com.example.villagefightsback;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The weapons the village hands its guards and General Darius. */
public final class GuardWeapons {
    private GuardWeapons() {}

    /** The Alien Smasher: a mace under its own name. A new stack on every call. */
    public static ItemStack alienSmasher() {
        ItemStack stack = new ItemStack(Items.MACE);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("Alien Smasher"));
        return stack;
    }

    /** A shield in the mob's off hand. */
    public static void equipShield(Mob mob) {
        mob.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
    }
}
