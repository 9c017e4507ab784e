/* Plain stand-in for AndEngine, written for this project from its callers: writes to the Android log. */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	public static void e(final String pMessage) {
		Log.e("AndEngine", pMessage);
	}
}
