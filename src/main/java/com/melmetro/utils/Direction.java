/*
 * Maps each of the four move inputs to the matching direction; any other input value makes the
 * conversion throw.
 */
package com.melmetro.utils;

import com.melmetro.core.RelocationInput;

public enum Direction {
    LEFT, UP, RIGHT, DOWN;

    public static Direction fromRelocationInput(RelocationInput inp) {
        final Direction direction;
        switch (inp) {
            case MOVE_LEFT: direction = LEFT; break;
            case MOVE_RIGHT: direction = RIGHT; break;
            case MOVE_DOWN: direction = DOWN; break;
            case MOVE_UP: direction = UP; break;
            // Non-move inputs end here, so callers must pass only movement values.
            default: throw new RuntimeException("invalid input value");
        }
        return direction;
    }
}
