/*
 * Checks the Settings singleton against one SharedPreferences file loaded through initSettings:
 * the defaults, values read back after a second initSettings, the lock delay being held at 500 or
 * under, and PersonalSettings bests, which another getDefaultSettings call only sees after save().
 */
package com.ixvonex.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvonex.preferences.Settings.ButtonSets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private SharedPreferences preferences;
	private Settings settings;

	@Before
	public void freshPreferences() {
		// Before each test the singleton is loaded again from the same file, so every value read
		// comes from what is stored there.
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("fazxcq1", Context.MODE_PRIVATE);
		settings = Settings.getSettings();
		settings.initSettings(preferences);
	}

	@Test
	public void defaultsAreSoundMusicLayoutCAndAHalfSecondLockDelay() {
		assertTrue(settings.isSoundEnabled());
		assertTrue(settings.isMusicEnabled());
		assertEquals(ButtonSets.C, settings.getButtonSet());
		assertFalse(settings.IsRememberControlLayoutEnabled());
		assertEquals(500, settings.getLockDelay());
		assertEquals(0, settings.getDefaultSettings().getMostPointsTotal());
	}

	@Test
	public void savedValuesAreReadBackAndTheLockDelayIsCapped() {
		settings.enableSound(false);
		settings.setButtonSet(ButtonSets.B_FLIPPED, true);
		// 800 is stored but comes back as 500 after the re-read, while 120, inside the range, is
		// kept as given.
		settings.setLockDelay(800);
		settings.initSettings(preferences);
		assertFalse(settings.isSoundEnabled());
		assertEquals(ButtonSets.B_FLIPPED, settings.getButtonSet());
		assertTrue(settings.IsRememberControlLayoutEnabled());
		assertEquals(500, settings.getLockDelay());
		settings.setLockDelay(120);
		assertEquals(120, settings.getLockDelay());
	}

	@Test
	public void bestsAreKeptOnlyOnceSaved() {
		final PersonalSettings bests = settings.getDefaultSettings();
		bests.setMostPointsTotal(120);
		bests.setPointsPM(33.5f);
		// A fresh getDefaultSettings call still sees 0, so changes on one PersonalSettings are not
		// visible until save().
		assertEquals(0, settings.getDefaultSettings().getMostPointsTotal());
		bests.save();
		final PersonalSettings readBack = settings.getDefaultSettings();
		assertEquals(120, readBack.getMostPointsTotal());
		assertEquals(33.5f, readBack.getPointsPM(), 0);
	}
}
