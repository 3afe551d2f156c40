// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): an entity's value of one attribute: base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void addTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }

    // Every modifier in the stand-in adds its amount (Operation.ADD_VALUE).
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) value += m.amount();
        return attribute.value().sanitizeValue(value);
    }
}
