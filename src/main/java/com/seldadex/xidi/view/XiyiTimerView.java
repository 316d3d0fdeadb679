/*
 * Draws a fixed circular timer face on each frame: two concentric outlined circles, a filled wedge
 * partly covered by a wedge in the background colour, a caption and a time string. Sizes and
 * positions come from the view's width.
 */
package com.seldadex.xidi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;

public class XiyiTimerView extends View{

	
	Context context;
	public XiyiTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		float width = APPContext.getInstance().getScreenWidth();
		float height = APPContext.getInstance().getScreenHeight();
		int cx = getWidth()/2;
		// cy equals cx, so the centre sits half a width down; the outer circle reaches 0.9 of the
		// width, so the view must be at least that tall to show it whole.
		int cy = cx;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect bounds = new Rect();
		String msg = "洗衣剩余时间";
		paint.setTextSize(25);
		// The caption is measured at size 25 for centring, which stays correct because the size is
		// set back to 25 before drawing.
		paint.getTextBounds(msg, 0, msg.length(), bounds);
		
		paint.setStrokeWidth(2f);
		paint.setColor(getResources().getColor(R.color.xiyi_green));
		paint.setStyle(Paint.Style.STROKE);// 设置此参数，则用来画圆弧就只为圆周绘线
		
		int r1 = getWidth()*2/5;
		int r2 = getWidth()/3;
		canvas.drawCircle(cx, cy, r1, paint);
		canvas.drawCircle(cx, cy, r2, paint);
		
		RectF rectF = new RectF(cx-r1, cy-r1, cx+r1, cy+r1);
		paint.setStyle(Paint.Style.FILL);
		// Arcs start at the positive x axis and sweep clockwise. With width 300, r1 is 120 and r2
		// is 100: a 30 degree filled wedge out to 120, then a 31 degree background-coloured wedge
		// out to 100, which leaves only a ring segment visible.
		canvas.drawArc(rectF, 0, 30, true, paint);
		
		rectF = new RectF(cx-r2, cy-r2, cx+r2, cy+r2);
		paint.setColor(getResources().getColor(R.color.activity_backgrand_gray));
		canvas.drawArc(rectF, 0, 31, true, paint);
		paint.setColor(getResources().getColor(R.color.black));
		paint.setTextSize(25);
		canvas.drawText(msg, getWidth()/2 - bounds.width()/2, getWidth()/2, paint);
		// The time line sits 50 px below the caption baseline, and both are centred by their
		// measured widths.
		canvas.drawText("01:11", getWidth()/2 - paint.measureText("01:11")/2, getWidth()/2+50, paint);
		super.onDraw(canvas);
	}

}
