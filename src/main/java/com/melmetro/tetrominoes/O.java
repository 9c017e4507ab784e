/*
 * Piece whose rotation overrides are empty, so turns leave it as it is; reset sets three
 * coordinate pairs to (1,0), (0,-1) and (1,-1).
 */
package com.melmetro.tetrominoes;

import com.melmetro.core.PieceType;
import com.melmetro.core.Tetrominoe;

public class O extends Tetrominoe
{
    public O()
    {
        super(PieceType.O);
        reset();
    }

    @Override
    public void applyLeftRotation()
    {

    }

    @Override
    public void applyRightRotation()
    {

    }

    @Override
    public void reset()
    {
        super.reset();

        b1.x = 1; b1.y = 0;
        b2.x = 0; b2.y = -1;
        b3.x = 1; b3.y = -1;
    }
}
