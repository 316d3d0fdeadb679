package com.seldadex.xidi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageView that shows its image cut to a circle (head pictures): a RoundImageView whose corner
 * radius is half the shorter side, so a square view becomes a circle.
 */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected float cornerRadius() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}
}
