/*
 * Shows a semi-transparent black overlay with sound and music checkboxes and resume, restart and
 * main-menu buttons; the three callbacks given to the constructor are run by those three buttons.
 * Each of those buttons first writes both checkbox states back to Settings, so the sound and music
 * choices are saved whichever way the screen is left. initialize builds the overlay, controls and
 * touch areas and seeds the checkboxes from Settings. reinitializeMembers tears everything down
 * and builds it again, and onSceneAttached reloads the checkbox states.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.activities.GameActivity;
import com.ixvonex.gui.controls.Button;
import com.ixvonex.gui.controls.CheckBox;
import com.ixvonex.gui.controls.ITouchable;
import com.ixvonex.preferences.Settings;
import com.ixvonex.textures.TextureManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class GamePauseScene extends Scene  {
	
	private VertexBufferObjectManager mVbom;

	private Rectangle mBackgroundRectangle;
		
	private Button mSoundButton,mMusicButton,mRestartButton;
	private CheckBox mSoundCheckBox,mMusicCheckBox;
		
	private Button mResumeButton,mMainMenuButton;
	
	private ITouchable mPauseTouchableFun;
	private ITouchable mQuitFun;
	private ITouchable mRestartFun;
	
	public GamePauseScene(VertexBufferObjectManager vbo,ITouchable pauseTouchableFun,ITouchable restartFun,ITouchable quitFun) {
		
		// With the scene's own background disabled, the scene underneath stays visible through the
		// 60% alpha rectangle.
		setBackgroundEnabled(false);
		
		mQuitFun=quitFun;
		mRestartFun=restartFun;
		mPauseTouchableFun=pauseTouchableFun;
		
		mVbom = vbo;
		
		// Must run after mVbom is assigned, because the rectangle, checkboxes and buttons are all
		// created with it.
		initialize();
	}
	
	/**
	 * Re-reads Settings so the checkboxes match any change made since the controls were built.
	 */
	void onSceneAttached()
	{
		Settings settings=Settings.getSettings();
		mSoundCheckBox.setChecked(settings.isSoundEnabled());
		mMusicCheckBox.setChecked(settings.isMusicEnabled());
	}
	
	private void initialize()
	{
		mBackgroundRectangle= new Rectangle(0.0f,0.0f,GameActivity.CAMERA_WIDTH,GameActivity.CAMERA_HEIGHT,mVbom);
		mBackgroundRectangle.setColor(Color.BLACK);
		mBackgroundRectangle.setAlpha(0.6f);
		attachChild(mBackgroundRectangle);
		
		
		TextureManager manager=TextureManager.getTextureManager();		
		mSoundCheckBox=new CheckBox(240.0f,170.0f,mVbom,this);
		mMusicCheckBox=new CheckBox(240.0f,100.0f,mVbom,this);
		
		// The sound label forwards its touch to the sound checkbox, so touching either the label
		// or the box acts on the same checkbox.
		mSoundButton=new Button(320.0f,183.0f,manager.getTexture(TextureManager.DictionaryTextures.MENU_SOUND),this,mVbom)
			{
			@Override
			public void onTouch()
			{
				mSoundCheckBox.onTouch();
			}
			};
		registerTouchArea(mSoundButton);
		mMusicButton=(new Button(320.0f,113.0f,manager.getTexture(TextureManager.DictionaryTextures.MENU_MUSIC),this,mVbom){
			@Override
			public void onTouch()
			{
				mMusicCheckBox.onTouch();
			}});
		registerTouchArea(mMusicButton);
	
		attachChild(mSoundCheckBox);
		attachChild(mMusicCheckBox);
		
		Settings settings=Settings.getSettings();
		mSoundCheckBox.setChecked(settings.isSoundEnabled());
		mMusicCheckBox.setChecked(settings.isMusicEnabled());
		
		// Both checkbox states are stored before the resume callback runs; settings is the local
		// read above, captured by each anonymous button.
		mResumeButton=(new Button(300.0f,250.0f,manager.getTexture(TextureManager.DictionaryTextures.menuResume),this,mVbom)
		{
			@Override
			public void onTouch()
			{
				settings.enableSound(mSoundCheckBox.isChecked());
				settings.enableMusic(mMusicCheckBox.isChecked());
				
				mPauseTouchableFun.onTouch();
			}
		});
		registerTouchArea(mResumeButton);
		
		mMainMenuButton=(new Button(300.0f,370.0f,manager.getTexture(TextureManager.DictionaryTextures.MENU_MAINMENU),this,mVbom)
		{
			@Override
			public void onTouch()
			{
				settings.enableSound(mSoundCheckBox.isChecked());
				settings.enableMusic(mMusicCheckBox.isChecked());
				
				mQuitFun.onTouch();
			}
		});
		registerTouchArea(mMainMenuButton);
		
		// Restart saves the checkbox states the same way, then hands control to the restart
		// callback.
		mRestartButton=(new Button(300.0f,310.0f,manager.getTexture(TextureManager.DictionaryTextures.MENU_PLAY_AGAIN),this,mVbom)
		{
			@Override
			public void onTouch()
			{
				settings.enableSound(mSoundCheckBox.isChecked());
				settings.enableMusic(mMusicCheckBox.isChecked());
				
				mRestartFun.onTouch();
			}
		});
		registerTouchArea(mRestartButton);
	}

	public void reinitializeMembers() {
		
		// The matcher accepts every area, so all buttons registered by the last initialize are
		// removed; otherwise each rebuild would leave the old buttons registered next to the new
		// ones.
		unregisterTouchAreas(new ITouchArea.ITouchAreaMatcher()
		{
			@Override
			public boolean matches(ITouchArea pObject){return true;}
		});
		detachChildren();
		initialize();
	}
}
