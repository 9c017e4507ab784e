/* Plain stand-in for AndEngine, written for this project from its callers: waits, changes nothing. */
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}
}
