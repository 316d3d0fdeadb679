/*
 * Draws a vertical index of 27 equal rows, "#" then A-Z, and maps the y position of a touch to a
 * row. The touched index is the state onTouchEvent and onDraw share: a touch sets it and redraws
 * with a dimmed background and that letter in white. Lifting or cancelling resets it to -1.
 */
package com.seldadex.xidi.util.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter column beside the contact list: "#" and A-Z from top to bottom. Touching or sliding
 * over it reports the letter under the finger, once each time it changes.
 */
public class MyLetterListView extends View {

	public interface OnLetterChangeListener {
		void onLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Index of the letter being touched, -1 when none. */
	private int touched = -1;

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLetterChangeListener(OnLetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touched >= 0)
			canvas.drawColor(Color.parseColor("#40000000"));
		// Every row gets an equal share: a 540px tall view gives 20px rows.
		float rowHeight = getHeight() / (float) LETTERS.length;
		// The text fits both the row (80% of its height) and the column (60% of its width).
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.6f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == touched ? Color.WHITE : Color.GRAY);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits 80% of the way down the row, so each glyph stays within its own
			// row.
			float y = rowHeight * i + rowHeight * 0.8f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y 100 in a 540px view gives 100/540*27 = 5, the letter "E"; moves far beyond
		// the view give indexes outside 0..26, which are ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Only a change is reported, so sliding within one row does not repeat the letter.
			if (index != touched && index >= 0 && index < LETTERS.length) {
				touched = index;
				if (listener != null)
					listener.onLetterChanged(LETTERS[index]);
				invalidate();
			}
			// Returning true on DOWN keeps the following MOVE and UP events coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touched = -1;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
