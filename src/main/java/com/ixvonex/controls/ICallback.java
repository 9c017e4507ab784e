/*
 * Single-method callback through which each control here hands its chosen Input onward.
 */
package com.ixvonex.controls;

public interface ICallback<T> {
	public void callback(T in);
}
