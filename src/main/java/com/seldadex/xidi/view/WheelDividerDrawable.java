/*
 * Background for the wheel that draws two horizontal lines across the middle two thirds of its
 * width, at the y values bounding the centre row.
 */
package com.seldadex.xidi.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable
{
	final WheelView wheel;

	WheelDividerDrawable(WheelView wheel)
	{
		this.wheel = wheel;
	}

	@Override
	public void draw(Canvas canvas)
	{

		// With width 600 each line runs from x = 100 to x = 500.
		canvas.drawLine(wheel.width * 1 / 6, wheel.getDividerYs()[0], wheel.width * 5 / 6, wheel.getDividerYs()[0], wheel.dividerPaint);
		canvas.drawLine(wheel.width * 1 / 6, wheel.getDividerYs()[1], wheel.width * 5 / 6, wheel.getDividerYs()[1], wheel.dividerPaint);
	}

	@Override
	public void setAlpha(int alpha)
	{
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
	}

	@Override
	public int getOpacity()
	{
		return 0;
	}
}
