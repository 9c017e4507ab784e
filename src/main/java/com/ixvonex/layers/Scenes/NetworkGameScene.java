/*
 * Reuses GameScene for a networked match: after the base scene is built, its information layer is
 * detached and a NetworkGridView for the opponent is attached at 620, 25. processEvent adds
 * nothing and defers entirely to GameScene.
 */
package com.ixvonex.layers.Scenes;

import com.ixvonex.activities.GameActivity;
import com.ixvonex.layers.Scenes.Transition.SceneTransitionManager;
import com.ixvonex.layers.game.layers.main.NetworkGridView;
import com.melmetro.events.Event;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class NetworkGameScene extends GameScene {

	public NetworkGameScene(VertexBufferObjectManager vbo, GameActivity parent,
			Camera camera, int CAMERA_WIDTH, int CAMERA_HEIGHT,
			SceneTransitionManager pScreenChanger) {
		super(vbo, parent, camera, CAMERA_WIDTH, CAMERA_HEIGHT, pScreenChanger);
		
		// Remove the information layer
		this.detachChild(mInformationLayer);
		
		// Create the enemy view
		NetworkGridView enemy = new NetworkGridView(620, 25, vbo);
		this.attachChild(enemy);
	}

	@Override
	public void processEvent(Event event) {
		super.processEvent(event);
	}
	
}
