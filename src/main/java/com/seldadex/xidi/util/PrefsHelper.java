package com.seldadex.xidi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of one preferences file, under their plain keys (as BaseActivity.saveIntToFile writes
 * them). Any name is accepted, the empty one too.
 */
public class PrefsHelper {
	private final Context context;
	private final String name;

	private PrefsHelper(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public static PrefsHelper getInstance(Context context, String name) {
		return new PrefsHelper(context, name);
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void putInt(String key, int value) {
		preferences().edit().putInt(key, value).commit();
	}

	public void a(String key, int value) {
		putInt(key, value);
	}
}
