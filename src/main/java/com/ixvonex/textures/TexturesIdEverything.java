/*
 * Defines 27 consecutive integer ids, from CHECKBOX_ID = 0 up to TETROMINOE_MINI_ID = 26. Each
 * constant is the previous one plus one. Inserting or removing a constant therefore shifts every
 * id after it.
 */
package com.ixvonex.textures;

public interface TexturesIdEverything {
	public static final int CHECKBOX_ID = 0;
	public static final int HOLD_ID = CHECKBOX_ID + 1;
	public static final int TETROMINOE_ID = HOLD_ID + 1;
	public static final int BACKGROUND_MAIN_MENU_ID = TETROMINOE_ID + 1;
	public static final int CASING_ID = BACKGROUND_MAIN_MENU_ID + 1;
	public static final int CONFIGURECONTROLS_ID = CASING_ID + 1;
	public static final int CONFIGUREGAMETIMERS_ID = CONFIGURECONTROLS_ID + 1;
	public static final int MENU_APPLY_ID = CONFIGUREGAMETIMERS_ID + 1;
	public static final int MENU_BACK_ID = MENU_APPLY_ID + 1;
	public static final int MENU_OK_ID = MENU_BACK_ID + 1;
	public static final int MENU_OPTIONS_ID = MENU_OK_ID + 1;
	public static final int MENU_PLAY_ID = MENU_OPTIONS_ID + 1;
	public static final int MENU_RESTART_ID = MENU_PLAY_ID + 1;
	public static final int MENU_RESUME_ID = MENU_RESTART_ID + 1;
	public static final int MINUS_ID = MENU_RESUME_ID + 1;
	public static final int MOVELEFT_ID = MINUS_ID + 1;
	public static final int MOVERIGHT_ID = MOVELEFT_ID + 1;
	public static final int NEXT_ID = MOVERIGHT_ID + 1;
	public static final int PARTICLE_ID = NEXT_ID + 1;
	public static final int PAUSE_ID = PARTICLE_ID + 1;
	public static final int PLUS_ID = PAUSE_ID + 1;
	public static final int ROTATEANTICLOCKWISE_ID = PLUS_ID + 1;
	public static final int ROTATECLOCKWISE_ID = ROTATEANTICLOCKWISE_ID + 1;
	public static final int SCORE_LEVEL_ID = ROTATECLOCKWISE_ID + 1;
	public static final int SHADOW_ID = SCORE_LEVEL_ID + 1;	
	public static final int TETROMINOE_ENEMY_ID = SHADOW_ID + 1;
	/**
	 * Last and highest id, 26.
	 */
	public static final int TETROMINOE_MINI_ID = TETROMINOE_ENEMY_ID + 1;
}
