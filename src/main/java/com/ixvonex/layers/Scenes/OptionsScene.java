/*
 * Builds the options screen: sound and music checkboxes with tappable labels, plus buttons leading
 * to the control chooser, the game timers screen, back and apply. The checkboxes are filled from
 * Settings by prepare and written back by saveOptions. Apply and the controls button save before
 * leaving, while back and the timers button leave without saving. Every screen change is passed on
 * to the SceneTransitionManager.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.gui.controls.Button;
import com.ixvonex.gui.controls.CheckBox;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.Scenes.Transition.TransitionButtons;
import com.ixvonex.preferences.Settings;
import com.ixvonex.textures.TextureManager;
import com.ixvonex.textures.TextureManager.DictionaryTextures;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class OptionsScene extends Scene implements IScreenChanger, IRequirePreparation {
	/**
	 * Both checkboxes are created in buildMainOptionsMenu during construction; prepare and
	 * saveOptions dereference them and rely on that having run.
	 */
	private CheckBox mSoundCheckBox;
	private CheckBox mMusicCheckBox;
	
	private final VertexBufferObjectManager mVBOM;
	private final SceneTransitionManager mSceneTransitionManager;
	
	public OptionsScene(SceneTransitionManager pSceneTransitionManager, VertexBufferObjectManager pVBOM) {
		mVBOM = pVBOM;
		mSceneTransitionManager = pSceneTransitionManager;
		
		ParallaxBackground b = new ParallaxBackground(0, 0, 0);
		ParallaxEntity pe = new ParallaxEntity(0.0f, new Sprite(0, 0, TextureManager.getTextureManager().getTexture(DictionaryTextures.gameBackground), pVBOM));
		b.attachParallaxEntity(pe);
		setBackground(b);
		
		buildScene();
	}

	/**
	 * The constructor never reads Settings, so the boxes show stored values only once this runs;
	 * reading here lets them pick up values saved after the scene was built.
	 */
	@Override
	public void prepare() {
		final Settings settings = Settings.getSettings();
		mSoundCheckBox.setChecked(settings.isSoundEnabled());
		mMusicCheckBox.setChecked(settings.isMusicEnabled());
	}
	
	@Override
	public void requestScreenChange(int requestId, Object... params) {
		mSceneTransitionManager.requestScreenChange(requestId, params);
	}
	
	
	private void buildScene() {
		buildControlConfigurationMenu();
		buildGameTimersConfigurationMenu();
		buildMainOptionsMenu();
	}
	
	private void buildMainOptionsMenu() {
		// Each row puts the box at x 300 and its label at x 380, with the label 12 pixels lower
		// than the box.
		mSoundCheckBox = new CheckBox(300, 20, mVBOM, this);
		this.attachChild(mSoundCheckBox);
		
		mMusicCheckBox = new CheckBox(300, 100, mVBOM, this);
		this.attachChild(mMusicCheckBox);
		
		{ /* The sound label */
			final Button l = new Button(380, 32, 
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_SOUND), this, mVBOM) {
				@Override
				public void onTouch() {
					// Tapping the label invokes the checkbox's own onTouch, so touching the text
					// has the same effect as touching the box.
					mSoundCheckBox.onTouch();
				}
			};
			this.registerTouchArea(l);
		}
		
		{ /* The music label */
			final Button l = new Button(380, 112, 
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_MUSIC), this, mVBOM) {
				@Override
				public void onTouch() {
					mMusicCheckBox.onTouch();
				}
			};
			this.registerTouchArea(l);
		}
	}
	
	private void buildGameTimersConfigurationMenu() {
		{ /* Button to switch to the menu */
			final Button l = new Button(10, 210, 
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_CONFIGURE_GAME_TIMERS), this, mVBOM) {
				@Override
				public void onTouch() {
					// Opens the game timers screen, and that screen returns here with the options id
					// when applied.
					OptionsScene.this.requestScreenChange(TransitionButtons.MOVE_TO_GAME_TIMERS_CONTROL_SCENE);
				}
			};
			this.registerTouchArea(l);
		}
		
		{ /* Back button */
			final Button l = new Button(10, 420, 
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_BACK), this, mVBOM) {
				@Override
				public void onTouch() {
					backButtonPressed();
				}
			};
			this.registerTouchArea(l);
		}
		{ /* OK button */
			final Button l = new Button(590, 420, 
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_APPLY), this, mVBOM) {
				@Override
				public void onTouch() {
					okButtonPressed();
				}
			};
			this.registerTouchArea(l);
		}
	}
	

	private void buildControlConfigurationMenu() {
		{ /* Button to switch to the menu */
			final Button l = new Button(10, 10, 
				TextureManager.getTextureManager().getTexture(DictionaryTextures.MENU_CONFIGURE_CONTROLS), this, mVBOM) {

				@Override
				public void onTouch() {
					// Saving first keeps checkbox changes from being lost when the chooser opens;
					// false and 0 are what set this request apart from the main menu's, which
					// passes true.
					saveOptions();
					OptionsScene.this.requestScreenChange(TransitionButtons.MOVE_TO_CONTROL_CHOOSE_SCENE, false, 0);
				}
			};
			this.registerTouchArea(l);
		}
	}


	/**
	 * Returns without calling saveOptions, so toggles made since prepare stay unsaved.
	 */
	protected void backButtonPressed() {
		requestScreenChange(TransitionButtons.MOVE_TO_MAIN_MENU);
	}
	
	protected void okButtonPressed() {
		saveOptions();
		requestScreenChange(TransitionButtons.MOVE_TO_MAIN_MENU);
	}
	
	/**
	 * Only music and sound are written here; the lock delay is saved by the game timers screen.
	 */
	private void saveOptions() {
		final Settings settings = Settings.getSettings();
		
		settings.enableMusic(mMusicCheckBox.isChecked());
		settings.enableSound(mSoundCheckBox.isChecked());
	}
}
