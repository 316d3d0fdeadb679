/*
 * Draws a progress ring. Two concentric green outline circles are drawn first. Then a filled green
 * wedge from startAngle across the outer circle, and a background-grey wedge over the inner circle
 * that hides the wedge's middle, leaving only a green band between the radii. setArc stores the
 * angles and invalidates the view, so onDraw repaints with them.
 */
package com.eg.laundry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;
import app.util.FontUtils;

import com.eg.laundry.activity.R;

public class TorusView extends View { 

	private Paint paint; 
	private float startAngle; 
	private float sweepAngle; 
	private RectF oval = new RectF(); 
	private Rect bounds = new Rect();
	private Context context;
	
	public TorusView(Context context) { 
		super(context); 
		this.initPaint(context); 
	} 


	public TorusView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		this.initPaint(context); 
	} 


	public TorusView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
		this.initPaint(context); 
	}


	private void initPaint(Context context) { 
		this.context = context;
		paint = new Paint(); 
		paint.setAntiAlias(true); 
		paint.setStyle(Paint.Style.STROKE); 
		paint.setStrokeWidth(AppUtils.dip2px(context, 20)); 
	} 


	@Override 
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) { 
		super.onLayout(changed, left, top, right, bottom); 
		// The bounds form a square with the view's width as its side, inset by 20dp on each edge.
		// If 20dp converts to 40px, a 300px-wide view gives 40 to 260 on both axes.
		bounds.set(0, 0, this.getWidth(), this.getWidth()); 
		int margin = AppUtils.dip2px(this.context, 20); 
		bounds.inset(margin, margin);
		oval.set(bounds); 
	} 


	public void setPaintColor(int paintColor) { 
		this.paint.setColor(paintColor); 
	} 

	
	@Override 
	protected void onDraw(Canvas canvas) { 
		this.drawTorus(canvas);
		super.onDraw(canvas);
	} 


    private void drawTorus(Canvas canvas) {
        
        float largeTextSize = FontUtils.getTitleFontSize(this.getContext());
        float smallTextSize = FontUtils.getTextFontSize(this.getContext());
        
        // All sizes come from the width alone, so the ring assumes a square view. With width 300,
        // center is 150, the outer radius is 120 (300*2/5) and the inner radius is 100 (300/3),
        // using integer division.
        int width = this.getWidth();
        int center = width/2;
        
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(); 
        String text = "洗衣剩余时间";
        textPaint.getTextBounds(text, 0, text.length(), rect);
        
        textPaint.setStrokeWidth(1);
        textPaint.setColor(this.getResources().getColor(R.color.xiyi_green));
        textPaint.setStyle(Paint.Style.STROKE);

        int circle_r2 = width * 2 / 5;
        int circle_r1 = width / 3;
        
        // 先绘出外圈和内圈，然后利用扇形填充
        canvas.drawCircle(center, center, circle_r2, textPaint);
        canvas.drawCircle(center, center, circle_r1, textPaint);
        
        RectF oval3 = new RectF(center - circle_r2, center - circle_r2,
                center + circle_r2, center + circle_r2);// 用于定义的圆弧的形状和大小的界限
        textPaint.setStyle(Paint.Style.FILL);
        // With useCenter true, drawArc fills a wedge to the centre. The green wedge spans
        // sweepAngle - 1 degrees.
        canvas.drawArc(oval3, startAngle, sweepAngle - 1, true, textPaint); // 绘制圆弧

       
        RectF oval2 = new RectF(center - circle_r1, center - circle_r1,
                center + circle_r1, center + circle_r1);// 用于定义的圆弧的形状和大小的界限
        textPaint.setColor(this.getResources().getColor(R.color.activity_backgrand_gray));
        // The grey wedge starts 1 degree earlier and runs 1 degree further, so it overhangs both
        // edges of the green wedge. For example, setArc(-90, 90) paints green from -90 to -1 and
        // grey from -91 to 0.
        canvas.drawArc(oval2, startAngle - 1, sweepAngle + 1, true, textPaint); // 绘制圆弧


    }


	/**
	 * Each call triggers a redraw through invalidate, which must run on the UI thread.
	 */
	public void setArc(float startAngle, float sweepAngle) { 
		this.startAngle = startAngle; 
		this.sweepAngle = sweepAngle; 
		this.invalidate(); 
	} 
}
