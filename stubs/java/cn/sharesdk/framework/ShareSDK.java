// Stand-in for ShareSDK (cn.sharesdk.framework): initialising does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
