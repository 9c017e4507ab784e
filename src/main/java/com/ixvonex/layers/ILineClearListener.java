package com.ixvonex.layers;

/**
 * <code>ILineClearListener</code> is interface for classes that want to be notified when a line clear animation starts and finishes.
 */
public interface ILineClearListener
{
	/**
	 * Both callbacks take no arguments, so listeners must keep any state they need themselves.
	 */
	public void animationStarted();
	public void animationFinished();
}
