// Stand-in for ShareSDK (cn.sharesdk.framework): only notes that it was initialised.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static int initCount;

	public static void initSDK(Context context) {
		initCount++;
	}
}
