/*
 * Piece whose reset puts three coordinate pairs at x -2, -1 and 1 on row 0. A right turn from
 * state B runs the base left rotation, and a left turn from state A runs the base right rotation.
 */
package com.melmetro.tetrominoes;

import com.melmetro.core.PieceType;
import com.melmetro.core.Tetrominoe;

public class I extends Tetrominoe
{
    public I()
    {
        super(PieceType.I);
        // reset runs after the base constructor, so a new piece starts with these coordinates.
        reset();
    }

    @Override
    public void applyRightRotation()
    {
        if (currentState == State.B)
            super.applyLeftRotation();
        else
            super.applyRightRotation();
    }

    @Override
    public void applyLeftRotation()
    {
        if (currentState == State.A)
            super.applyRightRotation();
        else
            super.applyLeftRotation();
    }

    @Override
    public void reset()
    {
        super.reset();

        b1.x = -2; b1.y = 0;
        b2.x = -1; b2.y = 0;
        b3.x = 1; b3.y = 0;
    }

}
