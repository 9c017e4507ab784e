/*
 * Moves a piece by offsetting it first and asking the grid whether the new position fits, undoing
 * the offset when it does not. Test variants run the same check but always restore the position,
 * reporting only whether a move would succeed. Downward motion and drops are handed to the grid.
 */
package com.melmetro.core;

/**
 * Relocator applies relocation requests to a {@link Tetrominoe}, using
 * {@link Grid} to see whether or not the requested translation can be performed.
 */
public class Relocator {

	private Grid grid;

	public Relocator(Grid grid){
		this.grid = grid;
	}

	/**
	 * Left, right and up return true only when the shifted piece fits, and a rejected shift is
	 * undone; INSTANT_DROP and the MOVE_n inputs reach the default branch and return false without
	 * moving.
	 */
	public boolean relocate(RelocationInput rellocationInput, Tetrominoe piece){
		switch (rellocationInput) {
		case MOVE_LEFT:
			piece.applyOffset(-1, 0);
			if (!grid.canRelocate(piece))
				piece.applyOffset(1, 0);
            else
                return true;
			break;

		case MOVE_RIGHT:
			piece.applyOffset(1, 0);
			if (!grid.canRelocate(piece))
				piece.applyOffset(-1, 0);
            else
                return true;
			break;

		case MOVE_DOWN:
			// The result comes from the grid's onFalling rather than the offset-and-undo pattern
			// used by the other directions.
			return grid.onFalling(piece);

		case MOVE_UP:
			piece.applyOffset(0, 1);
			if (!grid.canRelocate(piece))
				piece.applyOffset(0, -1);
            else
                return true;
            break;

		default:

			break;
		}
        return false;
	}

    // returns whether it SUCCEDED OR FAILED
    public boolean onMoveToSpecificGridRequestTest(Tetrominoe piece, RelocationInput inp){
        int currX = piece.getMainX();
        int desiredX = inp.TranslateToInt();
        boolean succeeded = false;
        if (currX == desiredX) return false; // already on the position, nothing to move
        int diff = desiredX - currX;
        int sign = Integer.signum(diff);

            piece.applyOffset(sign, 0);
            if (!grid.canRelocate(piece))
                piece.applyOffset(-sign, 0);
            else{
                // Since its onTest, don't actually move
                piece.applyOffset(-sign, 0);
                succeeded = true;
            }
        return succeeded;
    }

    public boolean onMoveToSpecificGridRequest(Tetrominoe piece, RelocationInput inp){
        int currX = piece.getMainX();
        int desiredX = inp.TranslateToInt();
        boolean succeeded = false;
        if (currX == desiredX) return false; // already on the position, nothing to move
        int diff = desiredX - currX;
        int sign = Integer.signum(diff);

        // Steps one column at a time and keeps the progress made up to the first blocked column:
        // from X 2 toward column 5 with column 4 blocked, the piece ends at 3 and true is
        // returned. False means not a single step fitted.
        while (diff != 0){
            piece.applyOffset(sign, 0);
            if (!grid.canRelocate(piece)) {
                piece.applyOffset(-sign, 0);
                return succeeded;
            }
            else{
                // Keep succeeding
                succeeded = true;
            }

            diff -= sign;
        }
        return succeeded;
    }

    public boolean onMoveLeftRightRequest(Tetrominoe piece, int xOffset){
    	boolean succeeded = false;
    	if (xOffset != 0){
			//Positive means right
			piece.applyOffset(xOffset, 0);
			// The whole offset is applied at once, so only the final position is checked, not the
			// columns in between; a zero offset returns false.
			if (!grid.canRelocate(piece))
				piece.applyOffset(-xOffset, 0);
			else{
                succeeded = true;
            }
		}
        return succeeded;
    }

    public boolean onMoveLeftRightRequestTest(Tetrominoe piece, int xOffset){
        boolean succeeded = false;
        if (xOffset != 0){
            piece.applyOffset(xOffset, 0);
            if (!grid.canRelocate(piece)){
                piece.applyOffset(-xOffset, 0);
            }else {
                // since it's for Test, return the tetrominoe to normal first.
                piece.applyOffset(-xOffset, 0);
                succeeded = true;
            }
        }
        return succeeded;
    }

    public boolean onDropRequest(Tetrominoe piece, int gridsToFallBy){
        return grid.onFallRequest(piece, gridsToFallBy);
    }
}
