/* Plain stand-in for AndEngine, written for this project from its callers: the engine's manager of music, which the stand-in hands around and needs nothing of. */
package org.andengine.audio.music;

public class MusicManager {
}
