/*
 * Piece whose reset, after the base reset, sets three coordinate pairs to (-1,-1), (-1,0) and
 * (1,0); rotation is inherited unchanged.
 */
package com.melmetro.tetrominoes;

import com.melmetro.core.PieceType;
import com.melmetro.core.Tetrominoe;

public class L extends Tetrominoe
{
    public L()
    {
        super(PieceType.L);
        reset();
    }

    @Override
    public void reset()
    {
        super.reset();

        b1.x = -1; b1.y = -1;
        b2.x = -1; b2.y = 0;
        b3.x = 1; b3.y = 0;
    }
}
