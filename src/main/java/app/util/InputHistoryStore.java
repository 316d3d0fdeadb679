package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eg.laundry.types.LaundryMachine;
import com.seldadex.xidi.util.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the user typed before, kept in preferences. The user number is written by saveAccount and
 * saveUserNo and read by getSavedUserNo; the password is written by savePassword and read by
 * getSavedPassword (also for the re-login of BaseActivity.isOnline). Account, password, remember
 * flag and check time are Preferences' own.
 */
public class InputHistoryStore {

	private static final String PREFS = "input_history";
	private static final String MACHINES = "machines";
	private static final String HISTORY = "history";
	private static final String SEPARATOR = "\n";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getSavedUserNo(Context context) {
		return Preferences.getUserAccount(context);
	}

	public static void saveAccount(Context context, String userNo) {
		Preferences.setUserAccount(context, userNo);
	}

	public static void saveUserNo(Context context, String userNo) {
		saveAccount(context, userNo);
	}

	public static String getSavedPassword(Context context) {
		return Preferences.getPassword(context);
	}

	public static void savePassword(Context context, String password) {
		Preferences.setPassword(context, password);
	}

	public static boolean isRememberPassword(Context context) {
		return Preferences.getRememberPassword(context);
	}

	public static void saveRememberPassword(Context context, boolean remember) {
		Preferences.setRemeberPassword(context, remember);
	}

	/**
	 * The time before which no update check runs; 0 when never postponed.
	 */
	public static long getNextCheckTime(Context context) {
		return Preferences.getCheckVersionTime(context);
	}

	public static void setPostponeTime(Context context, long time) {
		Preferences.setCheckVersionTime(context, time);
	}

	/**
	 * The names of the machines saved by saveMachines, or null when none were saved.
	 */
	public static String[] getMachineNames(Context context) {
		return split(prefs(context).getString(MACHINES, null));
	}

	public static void saveMachines(Context context, List<LaundryMachine> machines) {
		StringBuilder names = new StringBuilder();
		for (LaundryMachine machine : machines) {
			if (names.length() > 0) {
				names.append(SEPARATOR);
			}
			names.append(machine.getName());
		}
		prefs(context).edit().putString(MACHINES, names.toString()).apply();
	}

	/**
	 * The entries added by addHistory, or null when there are none.
	 */
	public static String[] getHistory(Context context) {
		return split(prefs(context).getString(HISTORY, null));
	}

	public static void addHistory(Context context, String entry) {
		String[] old = getHistory(context);
		List<String> entries = new ArrayList<String>();
		if (old != null) {
			entries.addAll(Arrays.asList(old));
		}
		if (!entries.contains(entry)) {
			entries.add(entry);
			StringBuilder history = new StringBuilder();
			for (String e : entries) {
				if (history.length() > 0) {
					history.append(SEPARATOR);
				}
				history.append(e);
			}
			prefs(context).edit().putString(HISTORY, history.toString()).apply();
		}
	}

	private static String[] split(String value) {
		return value == null || value.length() == 0 ? null : value.split(SEPARATOR);
	}
}
