/*
 * Builds the screen for editing the lock delay: a slider seeded from Settings, a caption centered
 * above it, a back button and an apply button. Apply copies the slider value into Settings and
 * then asks the shared SceneTransitionManager for the options screen. Back leaves through a
 * transition button without writing anything. Screen-change requests made by the scene itself go
 * through requestScreenChange straight to the manager.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.gui.controls.Button;
import com.ixvonex.gui.controls.TransitionButtonBasic;
import com.ixvonex.gui.controls.ValueSlider;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.preferences.Settings;
import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.FontManager.DictionaryFonts;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameTimersControlScene extends Scene implements IScreenChanger {
	/**
	 * Created in buildTimerControls during construction, so it is already set by the time the
	 * apply button can be touched and onApplyButton reads it.
	 */
	private ValueSlider mLockDelaySlider;
	
	private final VertexBufferObjectManager mVBOM;
	private final SceneTransitionManager mSceneTransitionManager;
	
	public GameTimersControlScene(SceneTransitionManager pSceneTransitionManager, VertexBufferObjectManager pVBOM) {
		mVBOM = pVBOM;
		mSceneTransitionManager = pSceneTransitionManager;
		
		ParallaxBackground b = new ParallaxBackground(0, 0, 0);
		ParallaxEntity pe = new ParallaxEntity(0.0f, new Sprite(0, 0, TextureManager.getTextureManager().getTexture(DictionaryTextures.gameBackground), pVBOM));
		b.attachParallaxEntity(pe);
		setBackground(b);
		// build runs only after both fields are assigned, because the buttons and the slider it
		// creates are handed mVBOM and the manager.
		build();
		
		// Binding keeps sending move and up events to the touch area that took the down event, so
		// a drag begun on the slider still reaches it after the finger leaves its bounds.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	@Override
	public void requestScreenChange(int requestId, Object... params) {
		mSceneTransitionManager.requestScreenChange(requestId, params);
	}
	
	private void build() {
		{ /* Back button */
			final TransitionButtonBasic l = new TransitionButtonBasic(10, 420, 
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_BACK), 
				TransitionButtons.MOVE_TO_OPTION_MENU, this, mSceneTransitionManager, mVBOM);
			this.registerTouchArea(l);
		}
		
		{ /* Apply button */
			final Button apply = new Button(590, 420, TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_APPLY), this, mVBOM) {
				@Override
				public void onTouch() {
					onApplyButton();
				}
			};
			this.registerTouchArea(apply);
		}
		
		buildTimerControls();
	}
	
	private void buildTimerControls() {
		TextureManager tm = TextureManager.getTextureManager();
		Settings set = Settings.getSettings();
		
		mLockDelaySlider = new ValueSlider(200, 100, 0, 500, tm.getTexture(DictionaryTextures.MENU_SLIDERFRAME), this, mVBOM);
		mLockDelaySlider.setValue(set.getLockDelay());
		// The slider is built at x 200 and then recentered on x 400 from its actual width; a width
		// of 300 would put it at x 250.
		mLockDelaySlider.setX(400 - mLockDelaySlider.getWidth()/2);
		
		Text t = new Text(200, 0, FontManager.getFontManager().getFont(DictionaryFonts.MAIN_FONT), "Lock delay timer", mVBOM);
		t.setColor(0.576f, 0.925f, 0.925f);
		t.setX(400 - t.getWidth()/2);
		// The caption sits 5 pixels above the slider's top edge: with the slider at y 100 and a
		// caption 30 high, y becomes 65.
		t.setY(mLockDelaySlider.getY() - t.getHeight() - 5);
		this.attachChild(t);
	}
	
	protected void onApplyButton() {
		Settings set = Settings.getSettings();
		// Settings is written only here; the back button returns without saving, so moving the
		// slider alone changes nothing stored.
		set.setLockDelay(mLockDelaySlider.getValue());
		
		// The same id MainMenuScene requests to open the options screen.
		requestScreenChange(TransitionButtons.MOVE_TO_OPTION_MENU);
	}
}
