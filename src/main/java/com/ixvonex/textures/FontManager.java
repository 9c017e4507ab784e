/*
 * Keeps one shared, lazily created registry that maps each DictionaryFonts key to a loaded IFont.
 * Callers register fonts with addFont and read them with getFont. unloadFonts releases every
 * stored font but keeps the entries, while clear drops the entries without unloading anything.
 */
package com.ixvonex.textures;

import java.util.Collection;
import java.util.HashMap;

import org.andengine.opengl.font.IFont;

public class FontManager {
	
	public enum DictionaryFonts {
		font, fontScore, MAIN_FONT, MAIN_FONT_MINI
	}

	private static FontManager mInstance = null;
	private HashMap <DictionaryFonts, IFont> mFonts;	
	
	private FontManager() {
		mFonts = new HashMap<DictionaryFonts, IFont> ();
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot each create their own instance.
	 */
	public synchronized static FontManager getFontManager () {
		if (mInstance == null) {
			mInstance = new FontManager ();
		}
		
		return mInstance;
	}
	
	public boolean IsFilled ()
	{
		return !mFonts.isEmpty();
	}
	public void addFont(DictionaryFonts fontName, IFont font) {		
		mFonts.put(fontName, font);
	}	
	
	/**
	 * Throws a RuntimeException naming the missing key instead of returning null when nothing was
	 * registered for it.
	 */
	public IFont getFont (DictionaryFonts fontName) {
		if (mFonts.containsKey(fontName) == false) {
			throw new RuntimeException ("No font yet " + fontName);
		}
		
		return mFonts.get(fontName);
	}
	
	public void clear ()
	{
		mFonts.clear();
	}
	public void unloadFonts() {
		Collection<IFont> resources = mFonts.values();
		for (IFont iFont : resources) {
			iFont.unload ();			
		}	
	}
}
