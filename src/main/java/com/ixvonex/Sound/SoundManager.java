/*
 * Keeps one shared map from each SoundType to an AndEngine Sound. Loaders fill it through
 * setSound, and game code then plays or stops effects by type. playSound checks the sound setting
 * on every call, so turning sound off takes effect immediately.
 */
package com.ixvonex.Sound;

import com.ixvonex.preferences.Settings;

import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.sound.Sound;

public class SoundManager {
	private static SoundManager instance;
	
	public enum SoundType {
		ROTATION,
		RELOCATION,
		INSTANT_DROP,
		READY_GO,
		FRICTION,
		FALLEN;
	};
	
	private Map<SoundType, Sound> mSounds;
	
	/**
	 * Because this constructor is public, code can create further instances, each with its own
	 * empty map, apart from the one getManager shares.
	 */
	public SoundManager() {
		mSounds = new HashMap<>();
	}
	
	public static synchronized SoundManager getManager() {
		if(instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}
	
	public void setSound(SoundType soundType, Sound pSound) {
		mSounds.put(soundType, pSound);
	}
	
	public void playSound(SoundType soundType) { 
		if(Settings.getSettings().isSoundEnabled())
			mSounds.get(soundType).play();
	}
	
	public void stopSound(SoundType soundType) {
		mSounds.get(soundType).stop();
	}
}
