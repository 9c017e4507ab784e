/* Plain stand-in for AndEngine, written for this project from its callers. */
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
