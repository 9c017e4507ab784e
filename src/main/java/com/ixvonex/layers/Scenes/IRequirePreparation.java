package com.ixvonex.layers.Scenes;

/***
 * Specifies that the scene needs preparation before it can be used
 *
 */
public interface IRequirePreparation {
	/***
	 * Signals that this scene requires preparation before using it 
	 */
	public void prepare();
}
