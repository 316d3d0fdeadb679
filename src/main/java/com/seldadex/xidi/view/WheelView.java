/*
 * A vertical scroll picker that builds one text row per item, with blank padding rows above and
 * below, and highlights the row nearest the centre as it scrolls. Releasing a touch posts a
 * delayed snap runnable, and the snap tasks settle on a row and report it to the listener.
 * selectedIndex stores the padded position, while getSelectedIndex and setSelection use unpadded
 * indices. The first row measured sets itemHeight, which also fixes the view's height to the
 * visible row count. A divider drawable is always installed as the background to mark the centre
 * row.
 */
package com.seldadex.xidi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldadex.xidi.util.CommonUtils;
import com.seldadex.xidi.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView
{
	public static final String TAG = WheelView.class.getSimpleName();
	List<String> items;

	/**
	 * Number of blank rows added at each end; set it before setItems, which reads it for padding,
	 * sizing and highlighting.
	 */
	int paddingItems = 1;
	/**
	 * Padded index of the selected row; with one padding row, 1 is the first real item.
	 */
	int selectedIndex = 1;
	public static final int DIRECTION_DOWN = 1;
	private static final int DIRECTION_UP = 0;
	private static final int DEFAULT_OFFSET = 1;
	int visibleItemCount;//设置可见条目数量
	/**
	 * Scroll offset captured when a snap is scheduled and read later by the snap tasks.
	 */
	int savedScrollY;

	int scrollDelay = 50;
	Runnable scrollTask;
	/**
	 * Stays zero until the first row is measured; updateHighlight divides by it.
	 */
	int itemHeight = 0;
	/**
	 * Computed once and cached, so later changes to paddingItems or itemHeight do not move the
	 * dividers.
	 */
	int[] dividerYs;
	Paint dividerPaint;
	int width;




	private Context context;
	private LinearLayout contentLayout;
	private WheelView.SelectionListener listener;
	private int scrollDirection = -1;


	public WheelView(Context context)
	{
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private List<String> getItems()
	{
		return items;
	}

	/**
	 * Copies the list, then adds paddingItems blank strings at both ends; with padding 1, [A, B]
	 * becomes ["", A, B, ""]. All rows are then rebuilt.
	 */
	public void setItems(List<String> item)
	{
		if(null == items)
		{
			items = new ArrayList<String>();
		}

		items.clear();
		items.addAll(item);

		// provide dummy items to pad the view
		for(int i = 0; i < paddingItems; i++)
		{
			items.add(0, "");
			items.add("");
		}
		buildItemViews();
	}

	public int getPaddingItems()
	{
		return paddingItems;
	}

	public void setPaddingItems(int paddingItems)
	{
		this.paddingItems = paddingItems;
	}

	private void init(Context context)
	{
		this.context = context;
		this.setVerticalScrollBarEnabled(false);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(contentLayout);
		// One snap runnable is created per wheel, and scheduleSnap reposts it.
		scrollTask = new SnapToItemRunnable(this);
	}

	public void scheduleSnap()
	{
		// The offset at release is kept in savedScrollY, and the snap runs scrollDelay ms later.
		savedScrollY = getScrollY();
		postDelayed(scrollTask, scrollDelay);
	}

	private void buildItemViews()
	{
		// With one padding row, three rows are visible.
		visibleItemCount = (paddingItems * 2 + 1);
		contentLayout.removeAllViews();
		for(String item: items)
		{
			contentLayout.addView(createItemView(item));
		}
		// The highlight starts as if scrolled to the top, which marks the first real item.
		updateHighlight(0);
	}

	private TextView createItemView(String item)
	{
		TextView itemView = new TextView(context);
		LayoutParams llp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		itemView.setLayoutParams(llp);
		itemView.setSingleLine(true);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		itemView.setText(item);
		itemView.setGravity(Gravity.CENTER);
		int padding = CommonUtils.dipToPx(context, 15);
		itemView.setPadding(padding, padding, padding, padding);

		// Only the first row is measured, and every row shares its height; the content and the
		// wheel are resized to visibleItemCount rows. The cast needs the wheel's own layout params
		// to be LinearLayout params.
		if(0 == itemHeight)
		{
			itemHeight = ViewUtils.measuredHeight(itemView);
			contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, itemHeight * visibleItemCount));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
			this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleItemCount));

		}
		return itemView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		updateHighlight(t);
		// Equal offsets count as upward.
		if( t > oldt){
			scrollDirection = DIRECTION_DOWN;
		} else{
			scrollDirection = DIRECTION_UP;
		}
	}

	/**
	 * 加亮中间条目，使得选择看起来好些
	 * @param t  选择索引显示顶部
	 */
	private void updateHighlight(int t)
	{
		int firstIndex = t / itemHeight + paddingItems;
		int reminder = t % itemHeight;
		int tempIndex = t / itemHeight;
		int position = 0;
		// With itemHeight 100 and padding 1: t = 200 gives row 3; t = 240 (remainder 40) stays on
		// 3; t = 260 (remainder 60) rounds to 4. A remainder of exactly half stays on the lower
		// row.
		if(reminder == 0)
		{
			position = paddingItems + tempIndex;
		}else if (reminder > itemHeight/2){
			position = paddingItems + tempIndex + 1;
		} else {
			position = firstIndex;
		}
		for (int count = 0, itemsCount = contentLayout.getChildCount(); count < itemsCount; count++) {
			TextView itemView = (TextView) contentLayout.getChildAt(count);
			if (null == itemView) {
				break;
			}
			if (position == count) {
				itemView.setTextColor(Color.parseColor("#52c9d8"));
			} else {
				itemView.setTextColor(Color.parseColor("#bbbbbb"));
			}
		}

	}

	/**
	 * The lines mark the top and bottom of the row after the top padding; with padding 1 and
	 * height 100 they sit at y = 100 and y = 200.
	 */
	final int[] getDividerYs()
	{
		if(null == dividerYs)
		{
			dividerYs = new int[2];
			dividerYs[0] = itemHeight * paddingItems;
			dividerYs[1] = itemHeight * (paddingItems + 1);
		}
		return dividerYs;
	}

	/**
	 * Ignores the drawable passed in and always installs a WheelDividerDrawable. Before the first
	 * size change, width falls back to the display width, which needs the context to be an
	 * Activity.
	 */
	@Override
	public void setBackgroundDrawable(Drawable background)
	{
		if(0 == width)
		{
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			this.width = display.getWidth();
		}

		if(null == dividerPaint)
		{
			dividerPaint = new Paint();
			dividerPaint.setColor(Color.parseColor("#52c9d8"));
			dividerPaint.setStrokeWidth(CommonUtils.dipToPx(context, 1));
		}

		background = new WheelDividerDrawable(this);
		super.setBackgroundDrawable(background);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		// Passing null reinstalls the divider drawable so it uses the new width.
		setBackgroundDrawable(null);
	}

	final void notifySelected()
	{
		if(null != listener)
		{
			// Reports the padded index together with its text.
			listener.onItemSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	public void setSelection(int index)
	{
		// index is unpadded. The selection is stored at once, the scroll is deferred to the view's
		// message queue, and the listener is not called.
		selectedIndex = index + paddingItems;
		this.post(new ScrollToPositionTask(this, index));
	}

	public String getSelectedItem()
	{
		return items.get(selectedIndex);
	}

	public int getSelectedIndex()
	{
		return selectedIndex - paddingItems;
	}

	@Override
	public void fling(int velocityY)
	{
		// Flings at a third of the requested velocity, so a throw travels less far.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch(ev.getAction())
		{
			// Only ACTION_UP schedules a snap; every event still goes to ScrollView for normal
			// scrolling.
			case MotionEvent.ACTION_UP:
				scheduleSnap();
				break;
		}
		return super.onTouchEvent(ev);
	}

	public WheelView.SelectionListener getListener()
	{
		return listener;
	}

	public void setListener(WheelView.SelectionListener listener)
	{
		this.listener = listener;
	}

	/**
	 * A concrete class with a no-op default, so callers override onItemSelected; the index it
	 * receives is the padded one.
	 */
	public static class SelectionListener
	{
		/**
		 * this method will be called after view stops and adjusts its position.
		 *
		 * @param selectedIndex selected index of item list
		 * @param item selected item content
		 */
		public void onItemSelected(int selectedIndex, String item){}
	}
}
