package com.ixvonex.layers.Scenes;

/***
 * Gives the ability to require screen changes
 *
 */
public interface IScreenChanger {
	/***
	 * Requests a screen change.
	 * @param requestID
	 * @param arguments
	 */
	public void requestScreenChange(int requestID, Object... arguments);
}
