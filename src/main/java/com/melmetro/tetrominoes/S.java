/*
 * Piece whose reset sets three coordinate pairs to (1,0), (0,-1) and (-1,-1). A right turn from
 * state B runs the base left rotation, and a left turn from state A runs the base right rotation.
 */
package com.melmetro.tetrominoes;

import com.melmetro.core.PieceType;
import com.melmetro.core.Tetrominoe;

public class S extends Tetrominoe
{
    public S()
    {
        super(PieceType.S);
        reset();
    }

    @Override
    public void applyRightRotation()
    {
        // Example: right from A uses the base right rotation, and right again from B uses the base
        // left rotation.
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

        b1.x = 1; b1.y = 0;
        b2.x = 0; b2.y = -1;
        b3.x = -1; b3.y = -1;
    }

}
