/* Plain stand-in for AndEngine, written for this project from its callers: text measured with android.graphics.Paint. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * Only measures with Paint; unlike AndEngine, it renders no glyphs into its texture.
 */
public class Font implements IFont {
	private final ITexture mTexture;
	private final Paint mPaint = new Paint();

	public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias) {
		mTexture = pTexture;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
	}

	@Override
	public float getLineHeight() {
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	@Override
	public float measureText(final CharSequence pText) {
		return mPaint.measureText(pText.toString());
	}

	@Override
	public void load() {
		mTexture.load();
	}

	@Override
	public void unload() {
		mTexture.unload();
	}
}
