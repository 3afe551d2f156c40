// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): CriterionTrigger, a kind of advancement trigger.
package net.minecraft.advancements;

public interface CriterionTrigger<T> {
}
