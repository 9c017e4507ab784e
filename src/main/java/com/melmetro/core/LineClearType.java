/*
 * Names line-clear sizes from one to sixteen lines and converts a line count to its constant.
 */
package com.melmetro.core;

public enum LineClearType {
    One,
    Two,
    Three,
    Tetris,
    Five,
    Six,
    Seven,
    Eight,
    NINE,
    TEN,
    ELEVEN,
    TWELVE,
    THIRTEEN,
    FOURTEEN,
    FIFTEEN,
    SIXTEEN;


    /**
     * Maps n in 1..16 to the constant with ordinal n - 1, e.g. 4 gives Tetris; zero, negatives and
     * anything above 16 throw a RuntimeException, so callers must pass a count already known to be
     * in range.
     */
    public static LineClearType fromNumber(int number) {
        switch (number) {
            case 1:
                return One;
            case 2:
                return Two;
            case 3:
                return Three;
            case 4:
                return Tetris;
            case 5:
                return Five;
            case 6:
                return Six;
            case 7:

                return Seven;
            case 8:
                return Eight;
            case 9:
                return NINE;
            case 10:
                return TEN;
            case 11:
                return ELEVEN;
            case 12:
                return TWELVE;
            case 13:
                return THIRTEEN;
            case 14:
                return FOURTEEN;
            case 15:
                return FIFTEEN;
            case 16:
                return SIXTEEN;

            default:
                throw new RuntimeException("Illegal number");
        }
    }
}
