/*
 * Keeps one shared registry mapping each Track to an AndEngine Music object. Callers register
 * music with setTrack and then play or stop it by track. Playback starts only while the music
 * setting is enabled.
 */
package com.ixvonex.Sound;

import com.ixvonex.preferences.Settings;

import java.util.HashMap;
import java.util.Map;

import org.andengine.audio.music.Music;

public class MusicManager {
	private static MusicManager instance;
	
	public enum Track {
		Track1;
	};
	
	private Map<Track, Music> mTracks;
	
	private MusicManager() {
		mTracks = new HashMap<>();
	}
	
	public static synchronized MusicManager getManager() {
		if(instance == null) {
			instance = new MusicManager();
		}
		return instance;
	}
	
	public void setTrack(Track track, Music pMusic) {
		mTracks.put(track, pMusic);
	}
	
	public void playTrack(Track track) { 
		if(Settings.getSettings().isMusicEnabled())
			mTracks.get(track).play();
	}
	
	/**
	 * setTrack must have registered the track before this is called.
	 */
	public void stopSound(Track track) {
		mTracks.get(track).stop();
	}
}
