/*
 * Keeps one held piece type and swaps it with the active piece when the piece allows it, reporting
 * success or failure to the core.
 */
package com.melmetro.core;

import android.graphics.Point;

public class PieceHolder {

    private final Grid mGrid;
    private PieceType mSwappedPiece;
    private NextTetrominoeHandler mNextTetrominoeHandler;
    private final TetrisCore mTetrisCore;

    PieceHolder(Grid grid, NextTetrominoeHandler nextTetrominoeHandler, TetrisCore tetrisCore){
        mGrid = grid;
        mNextTetrominoeHandler = nextTetrominoeHandler;
        mTetrisCore = tetrisCore;
    }

    public void swap(Tetrominoe currentTetrominoe){
        if (currentTetrominoe.canSwap()){
            Point[] previousPos = currentTetrominoe.getBlockPositions();
            PieceType previousType = currentTetrominoe.type;

            // With a held type, its stash object is reset, marked as swapped and passed to the
            // core with the old piece's positions and type; with an empty hold the core gets only
            // those positions and type.
            if (mSwappedPiece != null){
                Tetrominoe newPiece = mNextTetrominoeHandler.getTetrominoeByType(mSwappedPiece);
                newPiece.reset();
                newPiece.swap();
                mTetrisCore.onSuccesfulSwap(newPiece, previousPos, previousType, false);
            }else{
                mTetrisCore.onSuccesfulSwap(previousPos, previousType);
            }
            // The active type becomes the held one only after a successful swap.
            mSwappedPiece = currentTetrominoe.type;
        }else{
            // failed Swap
            mTetrisCore.onFailedSwap();
        }
    }

    public void reset() {
        // An empty hold sends the next swap down the branch that supplies no new piece.
        mSwappedPiece = null;
    }
}
