package com.ixvonex;

import com.ixvonex.layers.Scenes.MainMenuScene;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric, the host here, and shows what its main menu holds. It asserts
 * nothing, so the plain test run leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void startToMainMenu() throws Exception {
		final GameDriver game = GameDriver.start();
		System.out.println("Started " + game.activity.getClass().getName() + "; while it loads it shows "
				+ game.scene().getClass().getSimpleName());
		final Scene menu = game.waitFor(MainMenuScene.class);
		System.out.println("It shows " + menu.getClass().getSimpleName() + ", holding:");
		for (final String text : GameDriver.texts(menu)) {
			System.out.println("  text \"" + text + "\"");
		}
		for (final Sprite sprite : GameDriver.find(menu, Sprite.class)) {
			System.out.println("  " + (menu.getTouchAreas().contains(sprite) ? "button " : "picture ") + name(sprite) + " at "
					+ sprite.getX() + "," + sprite.getY() + ", " + sprite.getWidth() + "x" + sprite.getHeight());
		}
	}

	private static String name(final Sprite pSprite) {
		for (final DictionaryTextures texture : DictionaryTextures.values()) {
			try {
				if (TextureManager.getTextureManager().getTexture(texture) == pSprite.getTextureRegion()) {
					return texture.name();
				}
			} catch (final RuntimeException notLoaded) {
				// Not every texture is loaded.
			}
		}
		return "?";
	}
}
