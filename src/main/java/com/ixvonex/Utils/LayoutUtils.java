/*
 * Centers a width on the 800-unit camera: width 200 gives x 300.
 */
package com.ixvonex.Utils;

public class LayoutUtils {
	public static final int CAM_WIDTH = 800;
	
	public static float centerX(float width) {
		return (CAM_WIDTH - width) / 2;
	}
}
