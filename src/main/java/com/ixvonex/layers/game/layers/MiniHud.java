/*
 * Places a pause button at (710, 5) on the game scene and registers it as a touch area, so that a
 * press on it reports GameScene.PAUSE_AREA to the scene through onAreaClicked.
 */
package com.ixvonex.layers.game.layers;

import com.ixvonex.layers.Scenes.GameScene;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MiniHud extends Entity {

	final Sprite mHud;
			
	public MiniHud(final GameScene scene, final VertexBufferObjectManager vbo) {
		scene.attachChild(this);
		this.setPosition(710, 5);
		
		this.mHud = new Sprite(0, 0, TextureManager.getTextureManager().getTexture( DictionaryTextures.GAME_SCREEN_PAUSE ), vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// A press reports the pause area to the scene. Returning true consumes the whole
				// touch.
				if (pSceneTouchEvent.isActionDown())
					scene.onAreaClicked(GameScene.PAUSE_AREA);
				
				return true;
			}
		};
		
		this.attachChild(mHud);
		// Without this registration the sprite would be drawn but would never receive
		// onAreaTouched.
		scene.registerTouchArea(mHud);
	}
}
