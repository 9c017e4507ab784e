/*
 * Defines consecutive integer ids from 0 to 4 for loading-screen assets, each one more than the
 * one before.
 */
package com.ixvonex.textures;

public interface LoadingScreen {
	public static final int TITLE_ID = 0;
	public static final int ANDENGINE_BADGE_ID = TITLE_ID + 1;
	public static final int BACKGROUND_ID = ANDENGINE_BADGE_ID + 1;
	public static final int PROGRESS_BAR_ID = BACKGROUND_ID + 1;
	public static final int PROGRESS_BAR_CASING_ID = PROGRESS_BAR_ID + 1;
}
