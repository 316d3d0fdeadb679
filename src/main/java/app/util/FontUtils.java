package app.util;

import android.content.Context;

import com.seldadex.xidi.util.CommonUtils;

/**
 * Text sizes in pixels for views that draw their own text: the large (20sp) and middle (16sp)
 * sizes of the styles.
 */
public class FontUtils {

	public static float getTitleFontSize(Context context) {
		return CommonUtils.spToPx(context, 20);
	}

	public static float getTextFontSize(Context context) {
		return CommonUtils.spToPx(context, 16);
	}
}
