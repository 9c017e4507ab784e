/*
 * Movement commands: four directional moves, an instant drop and ten column targets.
 */
package com.melmetro.core;

public enum RelocationInput implements Input {
	MOVE_LEFT,
	MOVE_RIGHT,
	MOVE_DOWN,
	MOVE_UP,
    INSTANT_DROP,
    MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5, MOVE_6, MOVE_7, MOVE_8, MOVE_9, MOVE_10;

    /**
     * Converts MOVE_1..MOVE_10 to a zero-based column, e.g. MOVE_6 gives 5; directional moves and
     * INSTANT_DROP throw a RuntimeException, so call it only on the MOVE_n constants.
     */
    public int TranslateToInt(){
    	int toReturn;
        switch (this){
            case MOVE_1:
            	toReturn = 0;
            	break;
            case MOVE_2:
            	toReturn = 1;
            	break;
            case MOVE_3:
            	toReturn = 2;
            	break;
            case MOVE_4:
            	toReturn = 3;
            	break;
            case MOVE_5:
            	toReturn = 4;
            	break;
            case MOVE_6:
            	toReturn = 5;
            	break;
            case MOVE_7:
            	toReturn = 6;
            	break;
            case MOVE_8:
            	toReturn = 7;
            	break;
            case MOVE_9:
            	toReturn = 8;
            	break;
            case MOVE_10:
            	toReturn = 9;
            	break;
            default:
            	throw new RuntimeException("Invalid Request TranslateToInt");
        }
        return toReturn;
    }
}
