package com.ixvonex.layers.Scenes;

/**
 * The side that performs a screen change, not the side that asks for one.
 */
public interface IScreenChangeRequester {
	/***
	 * Changes the screen according to the given request.
	 * @param requestID
	 * @param arguments
	 */
	public void changeScreen(int requestID, Object... arguments);
}
