/*
 * Request ids given to requestScreenChange and doQuickSwap, which choose a target scene by
 * switching on them; values must stay distinct, and doQuickSwap acts only on the pause and game
 * screen ids.
 */
package com.ixvonex.layers.Scenes.Transition;

public interface TransitionButtons {
	public static final int MOVE_TO_MAIN_MENU = 0;
	public static final int MOVE_TO_OPTION_MENU = 1;
	public static final int MOVE_TO_GAME_SCREEN = 2;
	public static final int MOVE_TO_GAME_OVER_MENU = 3;
	public static final int MOVE_TO_CONTROL_CHOOSE_SCENE = 4;
	public static final int MOVE_TO_CONTROL_PRESENTATION_SCENE = 5;
	public static final int MOVE_TO_GAME_TIMERS_CONTROL_SCENE = 6;
	public static final int MOVE_TO_HIGHSCORE_SCENE = 7;
	public static final int MOVE_TO_PAUSE_SCREEN = 8;
	public static final int MOVE_TO_NETWORK_GAME_SCREEN = 9;
}
