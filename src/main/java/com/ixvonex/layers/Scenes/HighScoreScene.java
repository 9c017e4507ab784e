/*
 * Shows the static game background with one OK button that sends the player to the main menu. The
 * scene keeps no fields of its own; the transition manager is only passed through to the button,
 * which issues the screen change itself.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.gui.controls.TransitionButtonBasic;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HighScoreScene extends Scene {
	public HighScoreScene(SceneTransitionManager pSceneTransitionManager, VertexBufferObjectManager pVBOM) {
		ParallaxBackground bg = new ParallaxBackground(0, 0, 0);
		// A parallax factor of 0 keeps the background sprite fixed in place.
		ParallaxEntity b = new ParallaxEntity(0.0f, new Sprite(0, 0, TextureManager.getTextureManager().getTexture(DictionaryTextures.gameBackground), pVBOM));
		bg.attachParallaxEntity(b);
		setBackground(bg);
		
		// The same id SplashScene.loadingFinished uses to reach the main menu.
		TransitionButtonBasic okButton = new TransitionButtonBasic(300, 420, 
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_OK), TransitionButtons.MOVE_TO_MAIN_MENU, this, pSceneTransitionManager, pVBOM);
		// Registering makes the scene dispatch touches to the button; without it the OK button
		// would not react to taps.
		registerTouchArea(okButton);
	}
}
