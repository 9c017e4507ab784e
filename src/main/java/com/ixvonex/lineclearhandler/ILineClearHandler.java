package com.ixvonex.lineclearhandler;

import java.util.ArrayList;

/**
 * Interface for classes that are lines clearing handlers
 */
public interface ILineClearHandler {

	/**
	 * Event handler for line clear
	 * @param ArrayList<Integer> lines
	 */
	void onLineClear(ArrayList<Integer> lines);
	
	/**
	 * Event handler when lines disappear from the screen
	 */
	void onLineClearTimeout();

}
