package com.ixvonex.gui.controls;

/**
 * Placeholder interface for callbacks.
 */
public interface ICallback {
	
}
