/*
 * Holds one player's statistics in memory, backed by the shared preferences of a Settings object.
 * The constructor loads every value at once, using 0 for keys never written. Setters change only
 * the fields, and nothing reaches storage until save writes all seven values in one edit. Each key
 * is the user name followed by a fixed suffix, so the default user from
 * Settings.getDefaultSettings stores its single-run points under "DEFA_DATA0x02".
 */
package com.ixvonex.preferences;

import android.content.SharedPreferences;

public class PersonalSettings{
	
	/**
	 * Prefixed to all seven keys, which keeps different players' values apart in the one
	 * preferences store.
	 */
	private final String mUserName;
	private final Settings mSettings;
	
	private float mHighestBPM;		//0x01
	private int mMostPointsOneGo; 	//0x02
	private float mPointsPM;		//0x03
	private int mMaxLevelReached;  	//0x04
	private int mMostBlocks;	   	//0x05
	/**
	 * Has no accessor, so it is only read in load and written back unchanged by save.
	 */
	private int mMostLineClearedChain; //0x06
	private int mMostPointsTotal;	   //0x07
	
	/**
	 * The preferences inside pSettings must already be set through initSettings, because load
	 * reads them right away.
	 */
	PersonalSettings(String pPlayerName, Settings pSettings) {
		mUserName = pPlayerName;
		mSettings = pSettings;
		load();
	}
	
	public float getHighestBPM() {
		return mHighestBPM;
	}
	
	public void setHighestBPM(float pHighestBPM) {
		this.mHighestBPM = pHighestBPM;
	}
	
	public float getPointsPM() {
		return mPointsPM;
	}
	
	public void setPointsPM(float pPointsPM) {
		this.mPointsPM = pPointsPM;
	}
	
	public int getMostPointsOneGo() {
		return mMostPointsOneGo;
	}
	
	public void setMostPointsOneGo(int pMostPointsOneGo) {
		this.mMostPointsOneGo = pMostPointsOneGo;
	}
	
	public int getMostPointsTotal() {
		return mMostPointsTotal;
	}
	
	public void setMostPointsTotal(int pMostPointsTotal) {
		this.mMostPointsTotal = pMostPointsTotal;
	}
	
	public int getMaxLevelReached() {
		return mMaxLevelReached;
	}
	
	public void setMaxLevelReached(int pMaxLevelReached) {
		this.mMaxLevelReached = pMaxLevelReached;
	}
	
	public int getMostBlocks() {
		return mMostBlocks;
	}
	
	public void setMostBlocks(int pMostBlocks) {
		this.mMostBlocks = pMostBlocks;
	}

	
	private void load() {
		SharedPreferences settings = mSettings.getPreferences();
		// Each getter's type has to match the putter in save (float for 0x01 and 0x03, int for the
		// rest), or SharedPreferences throws ClassCastException.
		this.mHighestBPM = settings.getFloat(mUserName + "0x01", 0.0f);
		this.mMostPointsOneGo = settings.getInt(mUserName + "0x02", 0);
		this.mPointsPM = settings.getFloat(mUserName + "0x03", 0f);
		this.mMaxLevelReached = settings.getInt(mUserName + "0x04", 0);
		this.mMostBlocks = settings.getInt(mUserName + "0x05", 0);
		this.mMostLineClearedChain = settings.getInt(mUserName + "0x06", 0);
		this.mMostPointsTotal = settings.getInt(mUserName + "0x07", 0);
	}
	
	public void save() {
		SharedPreferences.Editor ed = mSettings.getPreferences().edit();
		ed.putFloat(mUserName + "0x01" , this.mHighestBPM);
		ed.putInt(mUserName + "0x02" , this.mMostPointsOneGo);
		ed.putFloat(mUserName + "0x03" , this.mPointsPM);
		ed.putInt(mUserName + "0x04" , this.mMaxLevelReached);
		ed.putInt(mUserName + "0x05" , this.mMostBlocks);
		ed.putInt(mUserName + "0x06" , this.mMostLineClearedChain);
		ed.putInt(mUserName + "0x07" , this.mMostPointsTotal);
		// commit writes synchronously; values set through setters are lost unless save follows.
		ed.commit();
	}
}
