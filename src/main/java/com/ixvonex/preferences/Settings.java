package com.ixvonex.preferences;

import android.content.SharedPreferences;

/**
 * Singleton. initSettings must be called before any getter or setter, otherwise mSettings is null
 * and they throw NullPointerException.
 */
public class Settings {

    private static Settings instance;
    private SharedPreferences mSettings;
    /**
     * Preference keys are these numbers turned into strings, e.g. "18". Changing a number orphans
     * the value already stored under it, and two equal numbers would share one key.
     */
    private int REMEMBER_CONTROL_LAYOUT_SETTINGS = 1;
    private int CONTROL_LAYOUT = 18;
    private int LOCK_DELAY = 19;
    private int MUSIC_ENABLED = 20;
    private int SOUND_ENABLED = 21;

    public static synchronized Settings getSettings() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }
    
    public void setLockDelay(int pLockDelay) {
        SharedPreferences.Editor ed = mSettings.edit();
        ed.putInt(LOCK_DELAY + "", pLockDelay);
        ed.commit();
    }
    
    /**
     * @return the SharedPreferences
     */
    final SharedPreferences getPreferences() {
        return mSettings;
    }
    
    /**
     * returns a PersonalSettings object holding the scores and other data
     * about the default user
     * 
     * @return the settings of the default user
     */
    public PersonalSettings getDefaultSettings() {
        // Every call builds a new object that reloads from the preferences, so unsaved changes
        // made on another instance are not visible.
        return new PersonalSettings("DEFA" + "_" + "DATA", Settings.this);
    }
    
    /**
     * storage constant for the control set, saved by its name
     */
    public enum ButtonSets{
       /**
        * Sets are stored by constant name. Renaming a constant makes getButtonSet throw
        * IllegalArgumentException for a previously stored value.
        */
       A, B, B_FLIPPED, C, C_FLIPPED, D
    }
    

    /**
     * stores the chosen control set together with the remember flag
     * 
     * @param pChosenSet
     *            the set that has been chosen
     * @param rememberSettings
     *            true iff the set shall be also set as default
     */
    public void setButtonSet(ButtonSets pChosenSet, boolean rememberSettings) {
        SharedPreferences.Editor ed = mSettings.edit();
        ed.putBoolean(REMEMBER_CONTROL_LAYOUT_SETTINGS + "", rememberSettings);
        ed.putString(CONTROL_LAYOUT + "", pChosenSet.toString());
        ed.commit();
    }
    
    /**
     * 
     * @return true iff the control layout shall be remembered
     */
    public boolean IsRememberControlLayoutEnabled() {
        return mSettings.getBoolean(REMEMBER_CONTROL_LAYOUT_SETTINGS + "", false);
    }
    
    /**
     * @see Settings#setButtonSet(ButtonSets, boolean)
     * @return the set for the control layout
     */
    public ButtonSets getButtonSet() {
        // Falls back to "C" when nothing is stored.
        return ButtonSets.valueOf(mSettings.getString(CONTROL_LAYOUT + "", "C"));
    }
    
    public void initSettings(SharedPreferences pPreferences) {
        this.mSettings = pPreferences;
    }
    
    /**
     * the lock delay of the tetromino in milliseconds
     * 
     * @return the stored lock delay, at most 500
     */
    public int getLockDelay() {
        // Only the upper bound is enforced. Stored values above 500 read as 500, negative values
        // are returned unchanged, and 500 is the default. setLockDelay stores any value as given.
        int result = mSettings.getInt(LOCK_DELAY + "", 500);
        if (result > 500) {
            return 500;
        } else {
            return result;
        }
    }
    
    
    public void enableMusic(boolean doEnable) {
        SharedPreferences.Editor ed = mSettings.edit();
        ed.putBoolean(MUSIC_ENABLED + "", doEnable);
        ed.commit();
    }
    
    public void enableSound(boolean doEnable) {
        SharedPreferences.Editor ed = mSettings.edit();
        ed.putBoolean(SOUND_ENABLED + "", doEnable);
        ed.commit();
    }
    
    public boolean isSoundEnabled() {
        // Sound and music count as enabled until explicitly turned off.
        return mSettings.getBoolean(SOUND_ENABLED + "", true);
    }
    
    public boolean isMusicEnabled() {
        return mSettings.getBoolean(MUSIC_ENABLED + "" , true);
    }

}
