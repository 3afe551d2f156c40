// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataComponentType, a kind of data an item stack can carry.
package net.minecraft.core.component;

public interface DataComponentType<T> {

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        public DataComponentType<T> build() {
            return new DataComponentType<>() {};
        }
    }
}
