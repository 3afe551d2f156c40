// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): Direction, the six block faces (with Axis).
package net.minecraft.core;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(Axis.Y, 0, -1, 0),
    UP(Axis.Y, 0, 1, 0),
    NORTH(Axis.Z, 0, 0, -1),
    SOUTH(Axis.Z, 0, 0, 1),
    WEST(Axis.X, -1, 0, 0),
    EAST(Axis.X, 1, 0, 0);

    private final Axis axis;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(Axis axis, int stepX, int stepY, int stepZ) {
        this.axis = axis;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public Axis getAxis() { return axis; }
    public Vec3i getNormal() { return new Vec3i(stepX, stepY, stepZ); }

    @Override
    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }

    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // Starting from negative infinity, a zero vector gives DOWN, the first face with dot 0;
        // the game starts from the smallest positive float, so it keeps NORTH.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    @Override
    public String toString() { return getSerializedName(); }

    public enum Axis implements StringRepresentable {
        X,
        Y,
        Z;

        @Override
        public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }

        public boolean isVertical() { return this == Y; }

        @Override
        public String toString() { return getSerializedName(); }
    }
}
