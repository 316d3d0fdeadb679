/*
 * Clips the image drawing to a rounded rectangle the size of the view, using the radius from
 * cornerRadius(), which subclasses may override. The path and rectangle are reused on every draw.
 */
package com.seldadex.xidi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image with rounded corners (the login ad picture).
 */
public class RoundImageView extends ImageView {

	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Corner radius in pixels: 8dp. */
	protected float cornerRadius() {
		// For example, a screen of density 2 gives a 16px radius.
		return 8 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = cornerRadius();
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restore confine the clip to the image drawing; without restore it would stay on
		// the canvas for whatever is drawn later.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
