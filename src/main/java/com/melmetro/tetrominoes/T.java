/*
 * Piece that shifts itself after each base rotation, by an offset chosen from the state it lands
 * in; reset sets (-1,0), (1,0) and (0,-1).
 */
package com.melmetro.tetrominoes;

import com.melmetro.core.PieceType;
import com.melmetro.core.Tetrominoe;

public class T extends Tetrominoe
{
    public T() {
        super(PieceType.T);
        reset();
    }

    @Override
    public void applyLeftRotation()
    {
        super.applyLeftRotation();

        // The check comes after super so it sees the new state: reaching C shifts by (0,-1), and
        // reaching B shifts by (0,1).
        if (currentState == State.C)
            applyOffset(0, -1);
        else if (currentState ==State.B)
            applyOffset(0, 1);
    }

    @Override
    public void applyRightRotation()
    {
        super.applyRightRotation();

        // Right turns shift by (0,1) on reaching D instead of B.
        if (currentState == State.C)
            applyOffset(0, -1);
        else if (currentState ==State.D)
            applyOffset(0, 1);
    }

    @Override
    public void reset()
    {
        super.reset();

        b1.x = -1; b1.y = 0;
        b2.x = 1; b2.y = 0;
        b3.x = 0; b3.y = -1;
    }
}
