/* Plain stand-in for AndEngine, written for this project from its callers: keeps its play and stop state; plays nothing. */
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
