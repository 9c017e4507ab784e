/*
 * Builds a fixed help screen that explains the touch controls in three sections stacked top to
 * bottom: move, rotate and advanced movement. Each section shows a title, the button images and a
 * centered description. Each new section starts 10 units below the bottom of the previous
 * section's right-hand button. All layout happens in the constructor. After that, the only ongoing
 * activity is a timer that changes the quad button's tile, and leaving the screen goes through the
 * scene transition manager to the control choice screen.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.gui.controls.TransitionButtonBasic;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.textures.FontManager;
import com.ixvonex.textures.TextureManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;

public class ControlPresentationScene extends Scene
{
	private final VertexBufferObjectManager mVBOM;
	private final SceneTransitionManager mSceneTransitionManager;

	public ControlPresentationScene(final SceneTransitionManager pSceneTransitionManager, final VertexBufferObjectManager pVBOM)
	{
		mVBOM = pVBOM;
		mSceneTransitionManager = pSceneTransitionManager;

		// One parallax layer with factor 0 never scrolls, so the background is a fixed image; the
		// three zeros are the black clear colour behind it.
		final ParallaxBackground localBackground = new ParallaxBackground(0.0f, 0.0f, 0.0f);

		localBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0.0f, 0.0f, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.gameBackground), pVBOM)));

		this.setBackground(localBackground);

		float localTextHeight;

		TextureManager localTextures = TextureManager.getTextureManager();
		FontManager fontMan = FontManager.getFontManager();
		IFont localMiniFont = fontMan.getFont(FontManager.DictionaryFonts.MAIN_FONT_MINI);

		// MOVE LEFT RIGHT
		Text localText = new Text(10, 10, fontMan.getFont(FontManager.DictionaryFonts.MAIN_FONT_MINI), "Move Left/Right", pVBOM); //TODO extract strings to resources
		// The title height is measured once and reused as the offset below every section title,
		// since all titles use the same mini font.
		localTextHeight = localText.getHeight();
		this.attachChild(localText);

		Sprite localLeft = new Sprite(10, 10 + localTextHeight, localTextures.getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_LEFT), pVBOM);
		// Only the height is scaled to 75%. The width stays at full size, so the right button's x
		// and the description's x below both use the unscaled width.
		localLeft.setHeight(localLeft.getHeight() * 0.75f);

		this.attachChild(localLeft);

		Sprite localRight = new Sprite(10 + localLeft.getWidth(), 10 + localTextHeight, localTextures.getTexture(TextureManager.DictionaryTextures.BUTTON_MOVE_RIGHT), pVBOM);
		localRight.setHeight(localRight.getHeight() * 0.75f);
		this.attachChild(localRight);

		// x = twice the button width + 11 lands 1 unit past the right button's edge when both
		// buttons are equally wide: left starts at 10, right at 10 + w, and it ends at 10 + 2w.
		localText = new Text(localRight.getWidth() * 2 + 11, 10 + localTextHeight, localMiniFont, "Basic movement control buttons \n move figure to the left or right by tapping them. \n Hold to continously relocate figure.", new TextOptions(HorizontalAlign.CENTER), pVBOM);
		this.attachChild(localText);

		// This is the bottom edge of the scaled right button; the next section title goes 10 units
		// below it.
		float localPreviousY = localRight.getY() + localRight.getHeight();

		// ROTATION
		localText = new Text(10, 10 + localPreviousY, fontMan.getFont(FontManager.DictionaryFonts.MAIN_FONT_MINI), " Rotate ", pVBOM); //TODO extract strings to resources
		this.attachChild(localText);

		localLeft = new Sprite(10, 10 + localPreviousY + localTextHeight, localTextures.getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_LEFT), pVBOM);
		localLeft.setHeight(localLeft.getHeight() * 0.75f);
		this.attachChild(localLeft);

		localRight = new Sprite(10 + localLeft.getWidth(), 10 + localPreviousY + localTextHeight, localTextures.getTexture(TextureManager.DictionaryTextures.BUTTON_ROTATE_RIGHT), pVBOM);
		localRight.setHeight(localRight.getHeight() * 0.75f);
		this.attachChild(localRight);

		localText = new Text(localRight.getWidth() * 2 + 11, 10 + localPreviousY + localTextHeight, localMiniFont, "Rotation buttons \n You can rotate figure by tapping either of them. \n Hold to continously rotate.", new TextOptions(HorizontalAlign.CENTER), pVBOM);
		this.attachChild(localText);

		localPreviousY = localRight.getY() + localRight.getHeight();

		// ADVANCED CONTROLS
		localText = new Text(10, 10 + localPreviousY, fontMan.getFont(FontManager.DictionaryFonts.MAIN_FONT_MINI), " Advanced Movement  ", pVBOM); //TODO extract strings to resources
		this.attachChild(localText);

		final TiledSprite localQuad = new TiledSprite(10, 10 + localPreviousY + localTextHeight, (ITiledTextureRegion) localTextures.getTexture(TextureManager.DictionaryTextures.BUTTON_QUAD), pVBOM);
		// Scaled to 32.5% on both axes, so unlike the arrow buttons its width changes too, and the
		// text placement below uses this smaller width.
		localQuad.setHeight(localQuad.getHeight() * 0.325f);
		localQuad.setWidth(localQuad.getWidth() * 0.325f);
		this.attachChild(localQuad);

		// Randomly cycles the displayed tile of the quad button
		this.registerUpdateHandler(new TimerHandler(0.2f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// MathUtils.random includes both ends, so an index from 0 to tileCount - 2 is
				// picked every 0.2 s and the last tile is never shown.
				localQuad.setCurrentTileIndex(MathUtils.random(0, localQuad.getTileCount() - 2));
			}
		}));

		// With the scaled quad width w, the quad ends at 10 + w and the text starts at 11 + 2w,
		// which leaves a gap of about one quad width.
		localText = new Text(localQuad.getWidth() * 2 + 11, 10 + localPreviousY + localTextHeight, localMiniFont, " Advanced movement buttons \n" + "Able to instantly relocate figure to desired position. \n", new TextOptions(HorizontalAlign.CENTER), pVBOM);
		this.attachChild(localText);

		// The request matches backButtonPressed, so both paths ask for the same screen.
		TransitionButtonBasic transitionButton = new TransitionButtonBasic(10, 420, TextureManager.getTextureManager().getTexture(TextureManager.DictionaryTextures.MENU_BACK), TransitionButtons.MOVE_TO_CONTROL_CHOOSE_SCENE, this, mSceneTransitionManager, mVBOM, false);
		// Registering the button as a touch area is what lets taps within its bounds reach it.
		this.registerTouchArea(transitionButton);
	}

	/**
	 * Protected, so code in a subclass or in the same package can leave the screen without using
	 * the on-screen button.
	 */
	protected void backButtonPressed()
	{
		mSceneTransitionManager.requestScreenChange(TransitionButtons.MOVE_TO_CONTROL_CHOOSE_SCENE, false);
	}
}
