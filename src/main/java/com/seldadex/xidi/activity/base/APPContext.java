/*
 * Application subclass that holds state shared across the whole process. On creation it stores
 * itself in static fields, prepares storage directories, starts location tracking, builds a
 * preferences helper and, outside debug mode, installs a crash handler. Activities register
 * through addActivity so that finishAllActivities can close them together. Preference accessors
 * pass keys and values through StringCodec.convert in one private file, and the free and ticket
 * balances are kept there as decimal strings. Many user getters read the LoginData given to
 * setUserSession, so a session must be set first; isInServiceTime combines that session's
 * schedules with the current clock.
 */
package com.seldadex.xidi.activity.base;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.model.LoginData;
import app.model.OperAdminData;
import app.model.PreferLine;
import app.model.ScheduleData;
import app.model.UserData;
import app.model.UserData2;
import app.model.RepairData;
import app.util.AppConfig;
import files.FileUtil;
import com.seldadex.xidi.util.CrashHandler;
import com.seldadex.xidi.util.PrefsHelper;
import com.seldadex.xidi.util.StringCodec;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class APPContext extends Application {
	/**
	 * Every logging helper in this class checks this flag; when it is true, onCreate also skips
	 * installing the crash handler.
	 */
	public static boolean DEBUG = false;
	public static boolean initialized = false;
	public static PrefsHelper prefsHelper;
	/**
	 * Read and written only through setMode and getMode; because it is static, the whole process
	 * shares one value.
	 */
	private static int mode;
	public static PowerManager powerManager;
	public static final String EMPTY = "";
	public static final String URL_KEY = "url";
	public static final String ROOT_FLAG_KEY = "IsSetroot1222";
	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static APPContext instance;
	/**
	 * Both show methods reuse this one Toast, so a new message replaces the text of the current
	 * toast instead of queueing. Its duration stays fixed by whichever method created it first.
	 */
	private static Toast toast;
	public static JSONObject jsonData;
	public static String userIdValue = EMPTY;
	public static String devServerUrl = "http://192.168.1.69";
	/**
	 * indexUrl and baseUrl below are built from this value once, at class load, so changing
	 * serverUrl later does not update them.
	 */
	public static String serverUrl = System.getProperty("xidi.server", "https://app.service.example");
	public static String indexUrl = serverUrl + "/v31/Index/";
	public static String baseUrl = serverUrl + "/v31/Index/";
	public static String userId;
	public static int pendingState = 0;

	public static int counterA = 0;
	public static int counterB = 0;
	public static String keyR = "5341";
	public static String tempText = EMPTY;
	public static String keyT = "5245";
	public static String keyU = "5445";
	public static String keyV = "4459";
	public static String keyW = "5354";

	public static Intent launchIntent = new Intent();
	public static Intent returnIntent = new Intent();
	/**
	 * These paths are resolved once, at class load, from the external storage root; onCreate
	 * prepares imageCachePath and creates iwashPath.
	 */
	public static String imageCachePath = Environment
			.getExternalStorageDirectory().getPath()
			+ "/ax/ImageCache/";

	public static String savePath = Environment
			.getExternalStorageDirectory().getPath() + "/ax/saveImages/";

	public static final String compressedPhotosPath = Environment
			.getExternalStorageDirectory().getPath()
			+ "/zaiqu/compressionPhotos/";

	public static final String iwashPath = Environment
			.getExternalStorageDirectory().getPath() + "/iwash/";

	public static Context appContext;
	public static Context applicationContext;
	private LoginData userSession;
	private AppConfig appConfig;

	public static String cachedValue = EMPTY;

	public static String textJ = EMPTY;

	public static String defaultImageUrl = "http://images.sample.example/App_images/defaultImg.png";

	/**
	 * These fields hold the last value passed to setFreeSum and setTicketSum; the getters read the
	 * stored preference instead of these fields.
	 */
	private String freeSumCache = "0";
	private String ticketSumCache = "0";
	/**
	 * activity栈,保存activity引用 :)
	 */
	private List<Activity> activityStack = new LinkedList<>();
	private WindowManager windowManager;

	/**
	 * Handed out by reference, and setItemList replaces the list rather than copying it.
	 */
	private ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
	private String currentAddress;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static context and instance are set first so that toast, resource and version
		// helpers work for everything that follows.
		appContext = this;
		instance = this;
		APPContext.powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);

		FileUtil.prepareDirectory(new File(imageCachePath));
		// 获取定位
		initLocation(getApplicationContext());
		applicationContext = getApplicationContext();

		prefsHelper = PrefsHelper.getInstance(this, EMPTY);
		// getScreenHeight and getScreenWidth depend on this lookup, so they only work after
		// onCreate has run.
		windowManager = (WindowManager) applicationContext
				.getSystemService(WINDOW_SERVICE);

		if (!DEBUG)
			CrashHandler.getInstance().init(getApplicationContext());

		// Created only when absent; mkdirs also creates any missing parent directories.
		File f = new File(iwashPath);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// Duplicates are accepted, and no method here removes a single entry.
		activityStack.add(activity);
	}

	// 遍历所有Activity并finish
	public void finishAllActivities() {
		// Null entries are skipped. An exception thrown by finish ends the loop and is only
		// printed, so the remaining activities stay open.
		try {
			for (Activity activity : activityStack)
				if (activity != null)
					activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After this call the list is null: addActivity throws NullPointerException, and
	 * finishAllActivities only prints the caught one.
	 */
	public void clearActivities() {
		activityStack = null;
		launchIntent = null;
		returnIntent = null;
	}

	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	public void disableBluetooth() {
		BluetoothAdapter btDev = BluetoothAdapter.getDefaultAdapter();
		// On a device without Bluetooth the default adapter is null; the resulting exception is
		// caught and printed.
		try {
			if (btDev.isEnabled())
				btDev.disable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void logError(String tag, String msg) {
		if (DEBUG)
			Log.e(tag, msg);
	}

	/**
	 * Delegates to logError, so it also logs at error level and only when DEBUG is set.
	 */
	public static void logDebug(String tag, String msg) {
		logError(tag, msg);
	}

	/**
	 * Same path as logDebug.
	 */
	public static void log(String tag, String msg) {
		logError(tag, msg);
	}

	/**
	 * Logs at error level, the same as logError.
	 */
	public static void logWarning(String tag, String msg) {
		if (DEBUG)
			Log.e(tag, msg);
	}

	public static void printDebug(String name, String content) {
		if (DEBUG)
			System.out.println(name + "----->" + content);
	}

	/**
	 * Returns false until onCreate has stored the power manager.
	 */
	public static boolean isScreenOn() {
		return powerManager == null ? false : powerManager.isScreenOn();
	}

	public static void showShortToast(String messgae) {
		if (toast == null)
			toast = Toast.makeText(appContext, EMPTY, Toast.LENGTH_SHORT);
		toast.setText(messgae);
		toast.show();
	}

	public static void showLongToast(String messgae) {
		if (toast == null)
			toast = Toast.makeText(appContext, EMPTY, Toast.LENGTH_LONG);
		toast.setText(messgae);
		toast.show();
	}

	/**
	 * Needs appContext, so it can only be called after onCreate.
	 */
	public static String getResString(int strId) {
		return appContext.getResources().getString(strId);
	}

	/**
	 * DEFAULT_SHORT_MINUTES is the fallback for getMinutesForTime, and DEFAULT_TIMEOUT_MINUTES is
	 * the fallback for getTimeoutMinutes.
	 */
	public static final int DEFAULT_SHORT_MINUTES = 30;
	public static final int DEFAULT_RETRY_COUNT = 6;
	public static final int DEFAULT_TIMEOUT_MINUTES = 60;
	public static final int DEFAULT_LONG_MINUTES = 60;

	public static void setMode(int mode) {
		APPContext.mode = mode;
	}

	public static int getMode() {
		return mode;
	}

	public static String getVersionName() {
		PackageManager pm = appContext.getPackageManager();
		String name;
		try {
			name = pm.getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// If the package lookup fails, the version falls back to "1.0".
			name = "1.0";
		}
		return name;
	}

	public void onTerminate() {
		Log.e("onTerminate", "application onTerminate");
		super.onTerminate();
	}

	public static APPContext getInstance() {
		return instance;
	}

	/**
	 * Every getSharedPreferences call below uses this mode; MODE_PRIVATE limits the file to this
	 * app.
	 */
	private int prefMode = MODE_PRIVATE;

	/**
	 * 保存偏好设置
	 * 
	 * @param key
	 * @param value
	 */
	public void savePreference(String key, String value) {
		SharedPreferences settings = getSharedPreferences("seldadex", prefMode);
		settings.edit().clear();
		// Key and value are both stored in converted form; commit writes synchronously, and its
		// boolean result is ignored.
		settings.edit()
				.putString(StringCodec.convert(key), StringCodec.convert(value))
				.commit();
	}

	/**
	 * 获取偏好设置
	 * 
	 * @param key
	 * @return
	 */
	public String getPreference(String key) {
		SharedPreferences settings = getSharedPreferences("seldadex", prefMode);
		// The key is converted the same way as on save, and the stored text is converted once more
		// on the way out. A missing key yields the converted EMPTY, also converted again.
		return StringCodec.convert(settings.getString(StringCodec.convert(key),
				StringCodec.convert(EMPTY)));
	}

	/**
	 * Alias of getPreference.
	 */
	public String getValue(String key) {
		return getPreference(key);
	}

	/**
	 * Delegates to getPreferenceOrDefault.
	 */
	public String getPrefValue(String key, String defaultValue) {
		return getPreferenceOrDefault(key, defaultValue);
	}

	public String getPreferenceOrDefault(String key, String defaultValue) {
		SharedPreferences settings = getSharedPreferences("seldadex", prefMode);
		// The default takes the same path as a stored value: it is converted before the lookup and
		// converted again on return.
		return StringCodec.convert(settings.getString(StringCodec.convert(key),
				StringCodec.convert(defaultValue)));
	}

	public void clearPreferences() {
		SharedPreferences.Editor edit = getSharedPreferences("seldadex", prefMode).edit();
		// Removes every entry in the file, including the stored free and ticket balances.
		edit.clear();
		edit.commit();
	}

	/**
	 * 移除偏好设置
	 * 
	 * @param key
	 */
	public void removePreference(String key) {
		SharedPreferences settings = getSharedPreferences("seldadex", prefMode);
		// Removal uses the converted key, which matches how savePreference stored it.
		settings.edit().remove(StringCodec.convert(key)).commit();
	}

	public int getScreenHeight() {
		@SuppressWarnings("deprecation")
		int height = windowManager.getDefaultDisplay().getHeight();
		return height;

	}

	public int getScreenWidth() {
		@SuppressWarnings("deprecation")
		int width = windowManager.getDefaultDisplay().getWidth();
		return width;

	}

	public ArrayList<HashMap<String, String>> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<HashMap<String, String>> itemList) {
		this.itemList = itemList;
	}

	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public void setUserSession(LoginData userSession) {
		this.userSession = userSession;
	}

	public LoginData getUserSession() {
		return userSession;
	}

	/**
	 * This getter and the ones below throw NullPointerException if no session, or no user in it,
	 * has been set.
	 */
	public UserData2 getUserInfo() {
		return userSession.getUser();
	}

	public String getAccountName() {
		return userSession.getUser().getUserName();
	}

	public String getUserPhone() {
		return userSession.getUser().getPassword();
	}

	public String getUserAddress() {
		return userSession.getUser().getName();
	}

	public String getUserEmail() {
		return userSession.getUser().getPhoto();
	}

	public String getUserPhoneAlt() {
		return userSession.getUser().getPassword();
	}

	public String getUserNickname() {
		return userSession.getUser().getSex();
	}

	public Calendar getUserCalendar() {
		return userSession.getUser().getBirthday();
	}

	public int getUserLevel() {
		// A missing grade2 counts as level 1.
		return userSession.getUser().getGrade2() == null ? 1 : userSession
				.getUser().getGrade2();
	}

	public String getUserToken() {
		return userSession.getUser().getHobby();
	}

	public int getUserStartHour() {
		// Returns -1 when the user has no value set.
		return userSession.getUser().getCollege() == null ? -1 : userSession
				.getUser().getCollege();
	}

	public int getUserEndHour() {
		return userSession.getUser().getGrade() == null ? -1 : userSession
				.getUser().getGrade();
	}

	public boolean isFreeTrial() {
		// Any exception yields false, for example a missing session, user or count; an edit count
		// below 1 means the user is on the free trial.
		try {
			return userSession.getUser().getEditCount() < 1;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Chooses one schedule, then checks the clock. It first looks for an entry whose hour and
	 * minute match the user's start hour and the minute mapped from washLevel, and failing that
	 * takes the first entry whose range contains washLevel. If no entry is found, service counts
	 * as open.
	 */
	public boolean isInServiceTime(int washLevel) {
		Integer startHour = getUserStartHour();

		Integer minute = null;

		Map<Integer, Integer> minuteMap = getTimeMap();
		// Without a map, minute stays null.
		if (minuteMap != null)
			minute = minuteMap.get(washLevel);

		List<ScheduleData> preferMList = userSession.getPreferm();
		ScheduleData preferM = null;

		if (preferMList != null) {
			// 按引用比较，与原有逻辑一致
			for (ScheduleData prefer : preferMList) {
				if (prefer.getHour() == startHour
						&& prefer.getMinute() == minute) {
					preferM = prefer;
					break;
				}
			}
			if (preferM == null)
				for (ScheduleData prefer : preferMList) {
					// Entries missing either bound are skipped, and the range is inclusive:
					// duration 2 and priority 5 accept levels 2 through 5.
					if (prefer != null && prefer.getDuration() != null
							&& prefer.getPriority() != null)
						if (washLevel >= prefer.getDuration()
								&& washLevel <= prefer.getPriority()) {
							preferM = prefer;
							break;
						}
				}
		}

		if (preferM == null)
			return true;

		Calendar instance = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekdayNum is 0 on Sunday, 1 on
		// Monday and 6 on Saturday.
		int weekdayNum = instance.get(Calendar.DAY_OF_WEEK) - 1;

		Calendar startTime = null;
		Calendar endTime = null;

		int currentHour = instance.get(Calendar.HOUR_OF_DAY);
		int currentMinute = instance.get(Calendar.MINUTE);

		switch (weekdayNum) {
		case 1:
			startTime = preferM.getOpenTime();
			endTime = preferM.getCloseTime();
			break;
		case 2:
			startTime = preferM.getDayStart();
			endTime = preferM.getDayEnd();
			break;
		case 3:
			startTime = preferM.getPeakStart();
			endTime = preferM.getPeakEnd();
			break;
		case 4:
			startTime = preferM.getOffStart();
			endTime = preferM.getOffEnd();
			break;
		case 5:
			startTime = preferM.getLunchStart();
			endTime = preferM.getLunchEnd();
			break;
		case 6:
			startTime = preferM.getNightStart();
			endTime = preferM.getNightEnd();
			break;
		case 0:
		case 7:
			startTime = preferM.getStartTime();
			endTime = preferM.getEndTime();
			break;
		}
		// A day with neither bound set counts as open.
		if (startTime == null && endTime == null)
			return true;
		// With only an end set, service is open up to and including that minute: an end of 18:30
		// gives true at 18:30 and false at 18:31.
		if (startTime == null && endTime != null) {
			int endHour = endTime.get(Calendar.HOUR_OF_DAY);
			int endMinute = endTime.get(Calendar.MINUTE);
			return currentHour < endHour ? true : (currentHour == endHour ? currentMinute <= endMinute
					: false);
		}
		// With only a start set, service is open from that minute onward: a start of 08:15 gives
		// false at 08:14 and true at 08:15.
		if (startTime != null && endTime == null) {
			int startHour2 = startTime.get(Calendar.HOUR_OF_DAY);
			int startMinute = startTime.get(Calendar.MINUTE);
			return currentHour > startHour2 ? true : (currentHour == startHour2 ? currentMinute >= startMinute
					: false);
		}
		int startHour2 = startTime.get(Calendar.HOUR_OF_DAY);
		int startMinute = startTime.get(Calendar.MINUTE);
		int endHour = endTime.get(Calendar.HOUR_OF_DAY);
		int endMinute = endTime.get(Calendar.MINUTE);
		// An end hour of 0 becomes 24, so a window from 08:00 to 00:00 accepts 23:59.
		endHour = endHour == 0 ? 24 : endHour;

		// Both ends are inclusive: a 09:00–17:30 window accepts 09:00 and 17:30 and rejects 17:31.
		return (currentHour > startHour2 ? true : (currentHour == startHour2 ? currentMinute >= startMinute
				: false))
				&& (currentHour < endHour ? true
						: (currentHour == endHour ? currentMinute <= endMinute
								: false));
	}

	public String getTicketSum() {
		return getPreference("ticketsum");
	}

	public double getTicketSumValue() {
		// Double.parseDouble throws NumberFormatException if the stored text is not a number.
		return Double.parseDouble(getPreference("ticketsum"));
	}

	public void setTicketSum(String sum) {
		// The preference is written first, then the cached field is updated.
		savePreference("ticketsum", sum);
		ticketSumCache = sum;
	}

	public void setFreeSum(String sum) {
		freeSumCache = sum;
		savePreference("freesum", sum);
	}

	public double getFreeSumValue() {
		return Double.parseDouble(getPreference("freesum"));
	}

	public String getFreeSum() {
		return getPreference("freesum");
	}

	public int getCouponCount() {
		// Returns 0 when there is no user or no points, but the session itself must be set.
		return userSession.getUser() != null
				&& userSession.getUser().getPoints() != null ? userSession
				.getUser().getPoints() : 0;
	}

	public double getRateValue() {
		return userSession.getBonusTickets() == null ? 1.0 : userSession
				.getBonusTickets();
	}

	public double getRateLimit() {
		return userSession.getFreeTickets() == null ? 4.0 : userSession
				.getFreeTickets();
	}

	public int getTimeoutMinutes() {
		return userSession.getOperTime() == null ? DEFAULT_TIMEOUT_MINUTES
				: userSession.getOperTime();
	}

	public int getMinutesForTime(int washLevel) {
		// The first line whose inclusive min–max range contains washLevel wins: with ranges 1–3
		// and 3–6, level 3 takes the first. No list, no match, or a match without slot minutes all
		// give 30.
		List<PreferLine> preferLines = userSession.getPreferl();
		if (preferLines != null && preferLines.size() > 0) {
			for (PreferLine line : preferLines) {
				if (washLevel <= line.getMaxValue()
						&& washLevel >= line.getMinValue())
					return line.getSlotMinutes() == null ? DEFAULT_SHORT_MINUTES
							: line.getSlotMinutes();
			}
			return DEFAULT_SHORT_MINUTES;
		}
		return DEFAULT_SHORT_MINUTES;
	}

	public List<UserData> getServiceItems() {
		return userSession.getFavorites();
	}

	public List<RepairData> getCoupons() {
		return userSession.getRepairs();
	}

	public double getBaseRate() {
		return 1.0;
	}

	public double getMinimumCharge() {
		// Falls back to 19.9 when the session holds no value.
		return userSession.getExtraTickets2() == null ? 19.9 : userSession
				.getExtraTickets2();
	}

	public double getDiscountRate() {
		return 0.5;
	}

	public double getSurchargeRate() {
		return 1.5;
	}

	public int getUserDayOfWeek() {
		return userSession.getUser().getType();
	}

	public void deductFromFreeSum(double fee) {
		// When the fee uses up the free balance, the rest comes from the ticket balance. For
		// example, free 5, ticket 20 and fee 8 store ticket "17.00" and free "0". Otherwise only
		// the free balance drops: free 5 and fee 2 store "3.0".
		if (fee >= getFreeSumValue()) {
			DecimalFormat df = new DecimalFormat("0.00");
			setTicketSum(df.format(getTicketSumValue() + getFreeSumValue()
					- fee)
					+ EMPTY);
			setFreeSum("0");
		} else {
			setFreeSum(getFreeSumValue() - fee + EMPTY);
		}
	}

	public void deductFromTicketSum(double fee) {
		// Only the free balance changes, and only when it covers the whole fee; otherwise both
		// balances stay as they are.
		if (getFreeSumValue() >= fee)
			setFreeSum(getFreeSumValue() - fee + EMPTY);
	}

	public OperAdminData getPricePlan() {
		return userSession.getOperAdmin();
	}

	public int getUserRole() {
		return userSession.getOperCount() == null ? 0 : userSession
				.getOperCount();
	}

	public void clearOperCount() {
		// After this call getUserRole returns 0; the other clear methods below reset their getters
		// to 0 in the same way.
		userSession.setOperCount((Integer) null);
	}

	public int getUserState() {
		return userSession.getOperLevel() == null ? 0 : userSession
				.getOperLevel();
	}

	public void clearUserState() {
		userSession.setOperLevel((Integer) null);
	}

	public int getUserFlag() {
		return userSession.getOperStatus() == null ? 0 : userSession
				.getOperStatus();
	}

	public void clearUserFlag() {
		userSession.setOperStatus((Integer) null);
	}

	public String getUserCode() {
		return userSession.getSessionKey();
	}

	public Map<Integer, Integer> getTimeMap() {
		// isInServiceTime uses this map to turn a wash level into a minute.
		return userSession.getTicketMap();
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

	public String getCurrentAddress() {
		return currentAddress;
	}

	/**
	 * Both start at 0.0 and change only through the package-private setters below.
	 */
	double latitude = 0.0;
	double longitude = 0.0;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	private LocationClient locationClient = null;
	/**
	 * Built with this application during field initialisation; initLocation registers this same
	 * instance and stopLocation passes it back.
	 */
	private BDLocationListener locationListener = new LocationCallback(
			this);

	/***
	 * 开始定位
	 */
	public void initLocation(Context context) {
		// Each call creates a new client and replaces the field; onCreate makes this call with the
		// application context.
		locationClient = new LocationClient(
				context);
		// 设置定位条件
		LocationClientOption option = new LocationClientOption();
		option.b("all");
		option.a(true);
		option.b(true);
		option.a("");
		option.c("zorn");
		locationClient.a(option);
		locationClient.h();
		locationClient.d();
		locationClient.b(locationListener);
	}

	/**
	 * Package-private, so only classes in this package can update the position.
	 */
	void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void stopLocation() {
		// Needs initLocation to have run first, otherwise locationClient is still null.
		locationClient.c(locationListener);
	}

}
