// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): gives a capability of an object (e.g. a block entity) for a context.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
