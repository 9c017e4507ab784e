/* Plain stand-in for AndEngine, written for this project from its callers: the engine's manager of sounds, which the stand-in hands around and needs nothing of. */
package org.andengine.audio.sound;

public class SoundManager {
}
