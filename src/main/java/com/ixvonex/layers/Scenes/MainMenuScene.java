/*
 * Builds the main menu: a fixed background, the title sprite and two sprite buttons for single
 * player and options. Each button reacts to a touch-down by calling a handler on the enclosing
 * scene, which turns it into a screen-change request passed straight to the
 * SceneTransitionManager. Single player requests the control chooser with a true flag; options
 * requests the options screen with no arguments.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/***
 * Implements the behaviour of the main menu
 *
 */
public class MainMenuScene extends Scene implements IScreenChanger {
	private final SceneTransitionManager mSceneTransitionManager;
	private final VertexBufferObjectManager mVBOM;
	
	public MainMenuScene(SceneTransitionManager pSceneTransitionManager, VertexBufferObjectManager pVBOM) {
		mSceneTransitionManager = pSceneTransitionManager;
		mVBOM = pVBOM;
		
		/* Background */
		ParallaxBackground bg = new ParallaxBackground(0, 0, 0);
		bg.attachParallaxEntity(new ParallaxEntity(0.0f, new Sprite(0, 0, TextureManager.getTextureManager().getTexture(DictionaryTextures.MAIN_MENU_BACKGROUND), pVBOM)));
		setBackground(bg);
		
		// Same position as the title on the loading screen, so the title stays in place when that
		// screen hands over to this menu.
		final Sprite titleSprite = new Sprite(245, 110, TextureManager.getTextureManager().getTexture(DictionaryTextures.TITLE), pVBOM);
		this.attachChild(titleSprite);
		
		final TextureManager manager = TextureManager.getTextureManager();
		
		/* Single player button */
		final Sprite singlePlayerButton = new Sprite(300, 200, manager.getTexture(DictionaryTextures.menuSinglePlayer), mVBOM) {
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only the down action triggers the handler, so one tap fires it once rather than
				// again on move or up.
				if (pSceneTouchEvent.isActionDown()) {
					MainMenuScene.this.onSinglePlayerTouched();
				}
		 
		        // Returning true for every action marks the event as consumed, including the moves
		        // and ups that are otherwise ignored.
		        return true;
		    }
		};
		this.attachChild(singlePlayerButton);
		// Attaching makes the sprite draw; registering is what routes touches to its
		// onAreaTouched.
		this.registerTouchArea(singlePlayerButton);
		
		/* Options button */
		final Sprite optionsButton = new Sprite(300, 270, manager.getTexture(DictionaryTextures.menuOptions), mVBOM) {
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					MainMenuScene.this.onOptionsTouched();					
				}
		 
		        return true;
		    }
		};
		this.attachChild(optionsButton);
		this.registerTouchArea(optionsButton);
	}
	
	@Override
	public void requestScreenChange(int requestId, Object... params) {
		mSceneTransitionManager.requestScreenChange(requestId, params);
	}
	
	protected void onOptionsTouched() {
		// GameTimersControlScene also requests the options screen when its settings are applied.
		requestScreenChange(TransitionButtons.MOVE_TO_OPTION_MENU);
	}
	
	protected void onSinglePlayerTouched() {
		// OptionsScene requests the chooser as well, with (false, 0). The boolean argument is what
		// differs between the two callers.
		requestScreenChange(TransitionButtons.MOVE_TO_CONTROL_CHOOSE_SCENE, true);
	}
}
