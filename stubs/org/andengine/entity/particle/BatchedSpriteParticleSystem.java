/* Plain stand-in for AndEngine, written for this project from its callers: keeps its emitter and initializers, shows no particles. */
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends Entity {
	private final RectangleParticleEmitter mParticleEmitter;
	private final ArrayList<IParticleInitializer<?>> mParticleInitializers = new ArrayList<IParticleInitializer<?>>();

	/**
	 * Rates, particle maximum and region are ignored and no particles appear, unlike AndEngine,
	 * which emits them at that rate.
	 */
	public BatchedSpriteParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum,
			final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		mParticleEmitter = pParticleEmitter;
	}

	public void addParticleInitializer(final IParticleInitializer<?> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}
}
