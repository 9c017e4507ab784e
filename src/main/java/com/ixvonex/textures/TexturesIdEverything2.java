/*
 * Defines a second run of consecutive integer ids that also starts at 0, from MENU_FLIP_ID up to
 * SOFT_DROP_ID = 7. Its values therefore overlap those of TexturesIdEverything.
 */
package com.ixvonex.textures;

public interface TexturesIdEverything2 {
	public static final int MENU_FLIP_ID = 0;
	public static final int MENU_HELP_ID = MENU_FLIP_ID + 1;
	public static final int MENU_MAINMENU_ID = MENU_HELP_ID + 1;
	public static final int MENU_MUSIC_ID = MENU_MAINMENU_ID + 1;
	public static final int MENU_SOUND_ID = MENU_MUSIC_ID + 1;
	public static final int INSTANT_DROP_ID = MENU_SOUND_ID + 1;
	public static final int MENU_SLIDERFRAME_ID = INSTANT_DROP_ID + 1;
	public static final int SOFT_DROP_ID = MENU_SLIDERFRAME_ID + 1;
}
