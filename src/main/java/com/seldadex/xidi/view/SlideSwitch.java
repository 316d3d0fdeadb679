package com.seldadex.xidi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seldadex.xidi.R;

/**
 * An on/off switch: a rounded track with a round knob. A tap slides the knob to the other end
 * (SlideAnimator, on its own thread) and then tells the listener (SwitchStateHandler, on the main
 * thread). setState only moves the knob and tells nobody.
 */
public class SlideSwitch extends View {

	public interface SwitchStateListener {
		void onSwitchOn();

		void onSwitchOff();
	}

	/** Left edge of the knob; runs from minPosition (off) to maxPosition (on). */
	int position;
	int maxPosition;
	int minPosition;
	/** Opacity of the "on" colour over the track, 0 when off and 255 when on. */
	int alpha;
	/** Where the knob last came to rest. */
	int settledPosition;
	boolean isOn;
	SwitchStateListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final SwitchStateHandler handler = new SwitchStateHandler(this);
	private volatile boolean sliding;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setSlideListener(SwitchStateListener listener) {
		this.listener = listener;
	}

	public void setState(boolean on) {
		isOn = on;
		position = on ? maxPosition : minPosition;
		settledPosition = position;
		alpha = on ? 255 : 0;
		invalidate();
	}

	/** Called from the sliding thread. */
	void redraw() {
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		minPosition = 0;
		maxPosition = Math.max(0, w - h);
		setState(isOn);
	}

	/** A tap (or performClick) slides the knob to the other end. */
	@Override
	public boolean performClick() {
		if (isEnabled() && !sliding) {
			sliding = true;
			final boolean toOn = !isOn;
			new Thread(new Runnable() {
				@Override
				public void run() {
					new SlideAnimator(SlideSwitch.this, toOn, handler).run();
					sliding = false;
					redraw();
				}
			}).start();
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float radius = h / 2f;
		RectF track = new RectF(0, 0, w, h);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.xidi_line));
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(getResources().getColor(R.color.xidi_theme));
		paint.setAlpha(Math.max(0, Math.min(255, alpha)));
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setAlpha(255);
		paint.setColor(getResources().getColor(R.color.xidi_white));
		int knob = Math.max(minPosition, Math.min(maxPosition, position));
		canvas.drawCircle(knob + radius, radius, radius - 2, paint);
	}
}
