/* Plain stand-in for AndEngine, written for this project from its callers: a Text; its reveal speed is kept. */
package org.andengine.entity.text;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TickerText extends Text {
	public TickerText(final float pX, final float pY, final IFont pFont, final CharSequence pText,
			final TickerTextOptions pTickerTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTickerTextOptions, pVertexBufferObjectManager);
	}

	public static class TickerTextOptions extends TextOptions {
		private final float mCharactersPerSecond;

		public TickerTextOptions(final float pCharactersPerSecond) {
			super(null);
			mCharactersPerSecond = pCharactersPerSecond;
		}
	}
}
