// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): RandomSource, a seedable random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    static RandomSource create() {
        return new JavaRandom(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        return new JavaRandom(seed);
    }

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    // java.util.Random already has every method above.
    final class JavaRandom extends Random implements RandomSource {
        JavaRandom(long seed) {
            super(seed);
        }
    }
}
