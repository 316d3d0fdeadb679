/*
 * Wraps one SharedPreferences file held in a static field, which every getInstance call replaces.
 * All existing instances then read and write the most recently named file. Writes commit
 * synchronously, and reads return "", 0 or false for missing keys.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper
{
	private PreferenceHelper()
	{

	}

	private static SharedPreferences preferences;

	public static PreferenceHelper getInstance(Context context, String preferenceName)
	{
		// A null or blank name throws NullPointerException instead of opening a preference file.
		if (preferenceName == null || preferenceName.trim().equals(""))
		{
			throw new NullPointerException("请提供配置文件名");
		}
		preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return new PreferenceHelper();
	}

	public void putString2(String key, String value)
	{
		preferences.edit().putString(key, value).commit();
	}

	public void clear2()
	{
		if (preferences.edit() != null)
		{
			preferences.edit().clear().commit();
		}
	}

	public String getString(String key)
	{
		return preferences.getString(key, "");
	}

	public void putInt2(String key, int value)
	{
		preferences.edit().putInt(key, value).commit();
	}

	public int getInt(String key)
	{
		return preferences.getInt(key, 0);
	}

	public void putBoolean2(String key, boolean value)
	{
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key)
	{
		return preferences.getBoolean(key, false);
	}
}
