/* Plain stand-in for AndEngine, written for this project from its callers. */
package org.andengine.entity.scene.menu.item;

public interface IMenuItem {
	int getID();
}
