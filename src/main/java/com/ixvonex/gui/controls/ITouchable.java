package com.ixvonex.gui.controls;

/**
 * Touchable
 */
public interface ITouchable {
	
	/**
	 * Logic triggered on touch event
	 */
	void onTouch();
}
