/*
 * Static view helpers: a per-root child-view cache, background setting by API level, unconstrained
 * measuring, list item counting, brightness filters and a state ColorStateList builder. The
 * createColorStateList overloads chain down to the five-argument one.
 */
package com.seldadex.xidi.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

public class ViewUtils {

	/**
	 * 缓存子view获取，避免泛型类型转换异常
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(View root, int id) {
		// The cache lives in the root's tag, so another tag object there causes a
		// ClassCastException.
		SparseArray<View> views = null;
		Object v = root.getTag();
		if (v == null) {
			root.setTag(views = new SparseArray<View>());
		} else {
			views = (SparseArray<View>) v;
		}

		View view = views.get(id);
		// A null result reads back as null, so a missing id is searched again on each call. The
		// unchecked cast fails only at the caller's assignment.
		if (view == null) {
			views.put(id, view = root.findViewById(id));
		}
		return (T) view;
	}

	/**
	 * 设置view背景
	 * @param v
	 * @param background
	 */
	@SuppressWarnings("deprecation")
	public static void setBackgroundCompat(View v, Drawable background) {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackgroundDrawable(background);
		} else {
			v.setBackground(background);
		}
	}

	/**
	 * 测量并返回view的高度
	 */
	public static int measuredHeight(View v) {
		measureView(v);
		return v.getMeasuredHeight();
	}

	/**
	 * 测量并返回view的宽度
	 */
	public static int measuredWidth(View v) {
		measureView(v);
		return v.getMeasuredWidth();
	}

	/**
	 * 测量view：宽度不限，高度最多为最大尺寸
	 */
	public static void measureView(View v) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Width is unconstrained and height is capped by a huge AT_MOST, so wrap_content views
		// report their natural size.
		int h = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
		v.measure(w, h);
	}

	/**
	 * 获取listView item总数
	 */
	public static int getListViewItemCount(ListView listView, List data) {
		if (listView != null && !CommonUtils.isEmpty(data)) {
			// 5 items with one header and one footer give 7, but empty data gives 0 even when
			// headers exist.
			return data.size() + listView.getHeaderViewsCount()
					+ listView.getFooterViewsCount();
		}
		return 0;
	}

	/**
	 * 设置ImageView的圖片亮度
	 * @param iv
	 * @param brightness
	 */
	public static void setImageBrightness(ImageView iv, float brightness) {
		ColorMatrixColorFilter colorFilter = createBrightnessFilter(brightness);
		iv.setColorFilter(colorFilter);
	}

	/**
	 * 设置Drawable的亮度
	 */
	public static void setDrawableBrightness(Drawable d, float brightness) {
		ColorMatrixColorFilter colorFilter = createBrightnessFilter(brightness);
		d.setColorFilter(colorFilter);
	}

	private static ColorMatrixColorFilter createBrightnessFilter(float brightness) {
		ColorMatrix cMatrix = new ColorMatrix();
		// Adds brightness to the red, green and blue offsets and leaves alpha alone. Results clamp
		// to 0–255, so 40 turns red 100 into 140.
		cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
				brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cMatrix);
		return filter;
	}

	/**
	 * 创建状态颜色表
	 */
	public static ColorStateList createColorStateList(int normal, int pressed) {
		return createColorStateList(normal, pressed, Color.GRAY);
	}

	/**
	 * 创建状态颜色表
	 */
	public static ColorStateList createColorStateList(int normal,
			int pressed, int defaultColor) {
		return createColorStateList(normal, pressed, pressed, pressed,
				defaultColor);
	}

	/**
	 * 创建状态颜色表
	 */
	public static ColorStateList createColorStateList(int normal, int pressed,
			int focused, int selected, int defaultColor) {
		final int[] colors = new int[] { pressed, focused, selected, normal,
				defaultColor };
		final int[][] states = new int[5][1];
		states[0] = new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled };
		states[1] = new int[] { android.R.attr.state_focused,
				android.R.attr.state_enabled };
		states[2] = new int[] { android.R.attr.state_selected,
				android.R.attr.state_enabled };
		states[3] = new int[] { android.R.attr.state_enabled };
		states[4] = new int[] {};
		// The first matching state wins. The empty set catches whatever is not enabled, so
		// defaultColor is the disabled color.
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

}
