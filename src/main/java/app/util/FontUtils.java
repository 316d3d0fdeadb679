package app.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Text sizes in pixels for views that draw their own text: the large (20sp) and middle (16sp)
 * sizes of the styles.
 */
public class FontUtils {

	public static float getTitleFontSize(Context context) {
		return spToPx(context, 20);
	}

	public static float getTextFontSize(Context context) {
		return spToPx(context, 16);
	}

	private static float spToPx(Context context, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}
}
