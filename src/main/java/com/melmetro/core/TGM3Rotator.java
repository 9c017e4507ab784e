package com.melmetro.core;

/**
 * Rotator that first tries the rotation in place and then with a one grid kick to either side.
 */
public class TGM3Rotator implements Rotator {

    private Grid grid;

    public TGM3Rotator(Grid grid) {
        this.grid = grid;
    }

    /** Whether a rotation of the piece should be attempted at all. */
    private boolean shouldTryRotation(Tetrominoe tetro) {
        // The O piece is never rotated, and a null piece is turned away before it is dereferenced.
        return tetro != null && tetro.type != PieceType.O;
    }

    @Override
    public boolean rotate(RotationInput rotationInput, Tetrominoe t) {

        boolean rotated = false;

        switch (rotationInput) {
            case ROTATE_LEFT:
                rotated = rotateLeft(t);
                break;
            case ROTATE_RIGHT:
                rotated = rotateRight(t);
                break;
            case ROTATE_TO_A:
            case ROTATE_TO_B:
            case ROTATE_TO_C:
            case ROTATE_TO_D:
                // Absolute orientations throw instead of returning false.
                throw new RuntimeException("These rotation are not supported");
        }

        return rotated;
    }

    public boolean rotateLeft(Tetrominoe t) {
        boolean rotated = false;

        if (shouldTryRotation(t)) {

            t.applyLeftRotation();

            if (grid.canRelocate(t)) {
                rotated = true;
            } else {
                // The kicks are tried in this order: in place, one grid left, then one grid right.
                // Offsets are relative, so the +2 below moves the piece from x-1 to x+1.
                t.applyOffset(-1, 0);

                if (grid.canRelocate(t)) {
                    rotated = true;
                } else {

                    t.applyOffset(2, 0);

                    if (grid.canRelocate(t)) {
                        rotated = true;
                    } else {
                        // Undo the rotation and the kick.
                        t.applyRightRotation();
                        // The net kick was +1, so -1 puts the piece back at its original x.
                        t.applyOffset(-1, 0);
                    }
                }
            }
        }

        return rotated;
    }

    public boolean rotateRight(Tetrominoe t) {
        boolean rotated = false;

        if (shouldTryRotation(t)) {

            t.applyRightRotation();

            //Check if it can be rotated without changing the position.
            if (grid.canRelocate(t)) {
                rotated = true;
            } else {

                // This mirrors rotateLeft. The right kick is tried first, then -2 lands at x-1,
                // and +1 undoes it.
                t.applyOffset(1, 0);

                if (grid.canRelocate(t)) {
                    rotated = true;
                } else {

                    t.applyOffset(-2, 0);

                    if (grid.canRelocate(t)) {
                        rotated = true;
                    } else {
                        // Undo the rotation and the kick.
                        t.applyLeftRotation();
                        t.applyOffset(1, 0);
                    }
                }
            }
        }
        return rotated;
    }
}
