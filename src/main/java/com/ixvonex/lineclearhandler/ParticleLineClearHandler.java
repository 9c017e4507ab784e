/*
 * Plays a particle burst across each cleared grid row. The constructor builds two particle systems
 * for each of 20 rows, one for the left half of the row and one for the right half. It runs each
 * system briefly while attached to the grid view, then stores it detached. onLineClear resets and
 * attaches the systems of the given rows, and onLineClearTimeout later detaches the systems of all
 * 20 rows, so the calls are meant to come in that order.
 */
package com.ixvonex.lineclearhandler;

import com.ixvonex.layers.game.layers.main.GridView;

import java.util.ArrayList;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ParticleLineClearHandler implements ILineClearHandler {
    private final int TILE_SIZE;
    
    private final ITextureRegion mParticleTexture;
    private final GridView mGridView;
    /**
     * Indexed by row 0 to 19; each list holds the left-half system first and the right-half system
     * second.
     */
    private ArrayList<BatchedSpriteParticleSystem>[] mParticleSystems;
    
    public ParticleLineClearHandler(GridView gv, ITextureRegion tr, int tileSize) {
        // These fields are assigned before createParticleSystems runs, since that method reads all
        // three.
        TILE_SIZE = tileSize;
        mGridView = gv;
        mParticleTexture = tr;
        createParticleSystems();
    }
    
    public void onLineClear(ArrayList<Integer> lines) {
        for (int i = 0; i < lines.size(); ++i) {
            int line = lines.get(i).intValue();
            
            // A row index outside 0 to 19 throws ArrayIndexOutOfBoundsException.
            for (BatchedSpriteParticleSystem particleSystem : mParticleSystems[line]) {
                particleSystem.reset();
                mGridView.attachChild(particleSystem);
            }
        }
    }
    
    public void onLineClearTimeout() {
        for (int i = 0; i < 20; ++i) {
            for (BatchedSpriteParticleSystem particleSystem : mParticleSystems[i]) {
                mGridView.detachChild(particleSystem);
            }
        }
    }
    
    private void createParticleSystems() {
        mParticleSystems = new ArrayList[20];

        for (int y = 0; y < 20; ++y) {
            ArrayList<BatchedSpriteParticleSystem> particleSystems = new ArrayList<BatchedSpriteParticleSystem>();
            mParticleSystems[y] = particleSystems;

            for (int i = 0; i < 2; ++i) {
                // The emitter rectangle is five tiles wide and one tile high, centered at 2.5 or
                // 7.5 tiles, so i=0 spans x 0 to 5 tiles and i=1 spans x 5 to 10 tiles; row y=0 is
                // centered at 19 tiles plus 11.5, and each higher y moves the center down one
                // tile. Minimum and maximum rate are both 500, with at most 200 particles at once.
                BatchedSpriteParticleSystem particleSystem = new BatchedSpriteParticleSystem(
                        new RectangleParticleEmitter((i * 5.0f * TILE_SIZE) + 2.5f * TILE_SIZE,
                                (20 - 1 - y) * TILE_SIZE + 11.5f, 5.0f * TILE_SIZE, TILE_SIZE), 500, 500, 200,
                        mParticleTexture, mGridView.getVertexBufferObjectManager());

                particleSystem.reset();
   
                // Horizontal velocity ranges from -50 to 25 on the left half and from -25 to 50 on
                // the right half, so each half drifts outward on average; vertical velocity is
                // -100 to 100 for both.
                if (i == 0) {
                    particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(
                            -50, 25, -100, 100));
                } else {
                    particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(
                            -25, 50, -100, 100));
                }
                
                particleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(
                        0, 400));
                
                // pre-warm the particle system so it is ready when a line is cleared
                mGridView.attachChild(particleSystem);
                
                // Twenty updates of 0.1 give two seconds of simulated emission before the system
                // is detached and stored.
                for (int j = 0; j < 20; ++j) {
                    particleSystem.onUpdate(.1f);
                }
                
                mGridView.detachChild(particleSystem);

                particleSystems.add(particleSystem);
            }
        }
    }
}
