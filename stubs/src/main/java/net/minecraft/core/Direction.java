// Stand-in for Minecraft's Direction (host not available here): the six axis directions with their steps.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int stepX, stepY, stepZ, data2d;

    Direction(int stepX, int stepY, int stepZ, int data2d) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
    }

    // 2D data value order: south, west, north, east
    public static Direction m_122407_(int value) {
        // A negative value wraps here, so -1 gives EAST; Minecraft takes the absolute remainder
        // instead, so -1 gives WEST.
        return Plane.HORIZONTAL.directions.get(Math.floorMod(value, 4));
    }

    public int m_122416_() {
        return data2d;
    }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public int m_122429_() {
        return stepX;
    }

    public int m_122431_() {
        return stepZ;
    }

    public int getStepY() {
        return stepY;
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(SOUTH, WEST, NORTH, EAST)), VERTICAL(List.of(UP, DOWN));

        private final List<Direction> directions;

        Plane(List<Direction> directions) {
            this.directions = directions;
        }

        @Override
        public Iterator<Direction> iterator() {
            return directions.iterator();
        }
    }
}
