/*
 * Gives the app's activities a shared abstract base. onCreate sets up the common fields, then
 * calls the subclass's initViews followed by initData. Helpers cover view lookup, visibility,
 * toasts and one reusable loading dialog. Preference helpers read and write SharedPreferences,
 * mostly the "seldadex" file, and pass keys and most values through StringCodec.convert. Title-bar
 * helpers install a custom title layout through setupWindow and attach listener objects to its
 * back and next buttons. Messages posted to handler reach the subclass's handleMessage2 only while
 * the activity can still be reached.
 */
package com.seldadex.xidi.activity.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.Activity_login;
import com.seldadex.xidi.activity.TabConfig;
import com.seldadex.xidi.util.StringCodec;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.seldadex.xidi.view.LoadingDialog;

import com.androidquery.AQuery;

import java.lang.ref.WeakReference;
import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity
{
	/**
	 * Log tag used by logError and logInfo; onCreate sets it to the concrete subclass's fully
	 * qualified class name.
	 */
	private String tag;

	// 旋转窗口的Dialog
	private LoadingDialog progressDialog;

	// Toast对象
	private Toast toast;

	/**
	 * Created in onCreate; it holds this activity only through a weak reference (see
	 * ActivityHandler).
	 */
	public ActivityHandler handler;

	/**
	 * A single Message obtained from handler in onCreate, so its target is already that handler.
	 */
	public Message message;

	public Context appContext;

	public Resources resources;

	public LayoutInflater inflater;

	public int requestCode = 0x111;

	/**
	 * Passed to every getSharedPreferences call below, so all preference files here are opened as
	 * private to the app.
	 */
	private int prefMode = Context.MODE_PRIVATE;

	/**
	 * Only showShortToast checks this flag; the other toast helpers show their text regardless.
	 */
	private boolean toastEnabled = true;

	public AQuery apiHelper;

	/**
	 * Initialize all views.
	 */
	public abstract void initViews();

	/**
	 * Receives each message delivered to handler while the activity is still reachable, on the
	 * main thread, because handler is created in onCreate with the default looper.
	 */
	public abstract void handleMessage2(Message msg);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Fields are filled before initViews and initData run, so subclasses may use handler,
		// resources, inflater and apiHelper inside them.
		tag = getClass().getName();

		apiHelper = new AQuery(this);

		appContext = getApplicationContext();
		handler = new ActivityHandler(this);
		message = handler.obtainMessage();

		resources = this.getResources();
		inflater = getLayoutInflater();

		// initViews runs before initData, so data setup can fill views that were already looked
		// up.
		initViews();
		initData();
	}

	/**
	 * 初始化数据
	 * 
	 */
	public abstract void initData();

	/**
	 * 输出日志
	 * 
	 * @param msg
	 */
	public void logError(String msg)
	{
		// Null messages are skipped without logging.
		if (msg != null)
			Log.e(tag, msg);
	}

	public void logInfo(String msg)
	{
		if (msg != null)
			Log.i(tag, msg);
	}

	/**
	 * 从string.xml里面读取字符串
	 * 
	 * @param id
	 * @return
	 */
	public String getStringRes(int id)
	{
		// Falls back to an empty string when the id has no resource, after printing the stack
		// trace.
		String str = "";

		try
		{
			str = getResources().getString(id);
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}

		return str;
	}

	@SuppressWarnings("deprecation")
	public int getColorRes(int id)
	{
		// Returned when the id is missing; as an ARGB int, -1 is opaque white (0xFFFFFFFF), so
		// callers cannot tell this fallback from that color.
		int color = -1;

		try
		{
			color = getResources().getColor(id);
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}

		return color;
	}

	public ExpandableListView findExpandableListView(int id)
	{
		// This and the other find helpers return null when the id is not in the current layout,
		// and throw ClassCastException when the view is of another type.
		return (ExpandableListView) findViewById(id);
	}

	/**
	 * 获取TextView对象
	 * 
	 * @param id
	 * @return
	 */
	public TextView findTextView(int id)
	{
		return (TextView) findViewById(id);
	}

	/**
	 * 获取RadioButton对象
	 * 
	 * @param id
	 * @return
	 */
	public RadioButton findRadioButton(int id)
	{
		return (RadioButton) findViewById(id);
	}

	public RadioGroup findRadioGroup(int id)
	{
		return (RadioGroup) findViewById(id);
	}

	/**
	 * 获取EditText对象
	 * 
	 * @param id
	 * @return
	 */
	public EditText findEditText(int id)
	{
		return (EditText) findViewById(id);
	}

	/**
	 * 获取输入框的值
	 * 
	 * @param id
	 * @return
	 */
	public String getTrimmedTextById(int id)
	{
		// The found view is not null-checked, so a missing id throws here, unlike getTrimmedText.
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	/**
	 * 获取Button对象
	 * 
	 * @param id
	 * @return
	 */
	public Button findButton(int id)
	{
		return (Button) findViewById(id);
	}

	/**
	 * 获取WebView对象
	 * 
	 * @param id
	 * @return
	 */
	public WebView findWebView(int id)
	{
		return (WebView) findViewById(id);
	}

	/**
	 * 检测字符串是否为空
	 * 
	 * @param arg
	 * @return
	 */
	public boolean isEmptyString(String arg)
	{
		// Only null and "" count as empty; a whitespace string such as " " does not.
		if (arg == null || arg.equals(""))
			return true;

		return false;
	}

	/**
	 * 检测EditText内容是否为空
	 * 
	 * @param et
	 * @return
	 */
	public boolean isEmptyText(EditText et)
	{
		// The text is trimmed first, so a field holding only spaces counts as empty; a null
		// EditText also counts as empty, because getTrimmedText maps it to "".
		String arg = getTrimmedText(et);

		if (arg.equals("") || arg == null)
			return true;

		return false;
	}

	/**
	 * 打开一个新的界面
	 * 
	 * @param cls
	 */
	public void openActivity(Class<?> cls)
	{
		try
		{
			// A missing target activity is reported through a toast instead of propagating.
			startActivity(createIntent(cls));
		}
		catch (ActivityNotFoundException e)
		{
			showToastAndCheckLogin(e.getMessage());
		}
	}

	/**
	 * 启动一个activity
	 * 
	 * @param intent
	 */
	public void startActivitySafely(Intent intent)
	{
		// A null intent is ignored.
		if (intent != null)
		{
			try
			{
				startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				showToastAndCheckLogin(e.getMessage());
			}
		}
	}

	public Intent createIntent(Class<?> cls)
	{
		// Built on the application context, with no extras or flags.
		return new Intent(getApplicationContext(), cls);
	}

	/**
	 * 关闭窗口的事件
	 * 
	 * @param v
	 */
	public void back(View v)
	{
		// The View parameter matches the signature an android:onClick attribute in a layout
		// requires.
		this.finish();
	}

	public ImageButton findImageButton(int id)
	{
		return (ImageButton) findViewById(id);
	}

	public ImageView findImageView(int id)
	{
		return (ImageView) findViewById(id);
	}

	public ListView findListView(int id)
	{
		return (ListView) findViewById(id);
	}

	public ViewPager findViewPager(int id)
	{
		return (ViewPager) findViewById(id);
	}

	public LinearLayout findLinearLayout(int id)
	{
		return (LinearLayout) findViewById(id);
	}

	public RelativeLayout findRelativeLayout(int id)
	{
		return (RelativeLayout) findViewById(id);
	}

	/**
	 * 获取EditText中的文本
	 * 
	 * @param et
	 * @return
	 */
	public String getTrimmedText(EditText et)
	{
		return et == null ? "" : et.getText().toString().trim();
	}

	public String getTextOrEmpty(EditText et)
	{
		// Gives the same result as getTrimmedText, trimming included.
		return et == null ? "" : et.getText().toString().trim();
	}

	/**
	 * Hide the specified view.
	 * 
	 * @param v
	 *            A View.
	 */
	public void hideView(View v)
	{
		// GONE frees the view's layout space; hideViewHasSpace uses INVISIBLE, which keeps it.
		if (v != null)
			v.setVisibility(View.GONE);
	}

	public void hideViewHasSpace(View v)
	{
		if (v != null)
			v.setVisibility(View.INVISIBLE);
	}

	public void showView(View v)
	{
		if (v != null)
			v.setVisibility(View.VISIBLE);
	}

	public void enableView(View v)
	{
		if (v != null)
			v.setEnabled(true);
	}

	public void disableView(View v)
	{
		if (v != null)
			v.setEnabled(false);
	}

	/**
	 * 弹出Toast消息
	 * 
	 * @param msg
	 */
	public void showToastAndCheckLogin(String msg)
	{
		// One Toast is reused, so a new message replaces the one on screen instead of queuing;
		// whichever helper creates it first fixes its duration, short here and long in
		// showShortToast.
		if (toast == null)
			toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

		toast.setText(msg);
		toast.show();

		// A message containing the fixed re-login phrase also closes this activity and opens the
		// login screen.
		if (msg.contains("重新登陆"))
		{
			this.finish();
			openActivity(Activity_login.class);
		}
	}

	public void showToastRes(int id)
	{
		String str = getStringRes(id);

		if (toast == null)
			toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

		toast.setText(str);
		toast.show();
	}

	/**
	 * 输出调试信息
	 * 
	 * @param tag
	 * @param msg
	 */
	public void logDebug(String tag, String msg)
	{
		// Logs only when APPContext.DEBUG is set, at error level and under the caller's tag rather
		// than the tag field.
		if (APPContext.DEBUG)
			Log.e(tag, msg);
	}

	public void printDebug(String tag, String msg)
	{
		if (APPContext.DEBUG)
			System.out.println(tag + "----->" + msg);
	}

	public boolean isBlankField(EditText et)
	{
		// Unlike isEmptyText, a null EditText throws here.
		if (et.getEditableText().toString().trim() == null || et.getEditableText().toString().trim().equals(""))
			return true;

		return false;
	}

	public void saveStringToFile(String key, String value, String fileName)
	{
		// The key is converted the same way here and in getStringFromFile, so a pair saved with
		// this method is found again there.
		SharedPreferences sp = getSharedPreferences(fileName, prefMode);
		sp.edit().clear();
		// commit writes synchronously and returns whether it succeeded; that result is ignored.
		sp.edit().putString(StringCodec.convert(key), StringCodec.convert(value)).commit();
	}

	public String getStringFromFile(String key, String fileName)
	{
		SharedPreferences sp = getSharedPreferences(fileName, prefMode);

		// The default is converted too, and the stored value or the default is converted once more
		// on the way out.
		return StringCodec.convert(sp.getString(StringCodec.convert(key), StringCodec.convert("")));
	}

	public void clearPrefsFile(String file)
	{
		SharedPreferences settings = getSharedPreferences(file, prefMode);

		SharedPreferences.Editor editor = settings.edit();

		// Removes every key in the named file, whether or not it was written through StringCodec.
		editor.clear();

		editor.commit();
	}

	/**
	 * Writes to the shared "seldadex" file with a converted key and value. Read back with
	 * getSeldadexPrefString or getStringPrefOrDefault.
	 */
	public void saveStringPref(String name, String value)
	{
		SharedPreferences sp = getSharedPreferences("seldadex", prefMode);
		sp.edit().clear();
		sp.edit().putString(StringCodec.convert(name), StringCodec.convert(value)).commit();
	}

	public void saveIntPref(String name, int value)
	{
		SharedPreferences sp = getSharedPreferences("seldadex", prefMode);
		sp.edit().clear();
		// The name is converted but the int is stored as it is; getIntPref converts the name the
		// same way when reading.
		sp.edit().putInt(StringCodec.convert(name), value).commit();
	}

	public void saveIntToFile(String name, int value, String filename)
	{
		SharedPreferences sp = getSharedPreferences(filename, prefMode);
		sp.edit().clear();
		// The key is not converted, so a value saved here must be read with getIntFromFile, not
		// getIntPref.
		sp.edit().putInt(name, value).commit();
	}

	public int getIntPref(String name)
	{
		SharedPreferences sp = getSharedPreferences("seldadex", prefMode);
		// Returns 0 when the key is absent.
		return sp.getInt(StringCodec.convert(name), 0);
	}

	public int getIntFromFile(String name, String filename)
	{
		SharedPreferences sp = getSharedPreferences(filename, prefMode);
		// Returns 0 when the key is absent; no key conversion, matching saveIntToFile.
		return sp.getInt(name, 0);
	}

	public String getSeldadexPrefString(String name)
	{
		SharedPreferences sp = getSharedPreferences("seldadex", prefMode);

		return StringCodec.convert(sp.getString(StringCodec.convert(name), StringCodec.convert("")));
	}

	public String getPrefString(String name)
	{
		// Plain alias of getSeldadexPrefString.
		return getSeldadexPrefString(name);
	}

	public String getStringPrefOrDefault(String name, String defaultValue)
	{
		SharedPreferences sp = getSharedPreferences("seldadex", prefMode);

		return StringCodec.convert(sp.getString(StringCodec.convert(name), StringCodec.convert(defaultValue)));
	}

	public void clearPrefs()
	{
		SharedPreferences settings = getSharedPreferences("seldadex", prefMode);

		SharedPreferences.Editor editor = settings.edit();

		editor.clear();

		editor.commit();
	}

	public void removePref(String str)
	{
		SharedPreferences sp = getSharedPreferences("seldadex", prefMode);

		// The name is converted first, so it matches keys written by saveStringPref and
		// saveIntPref.
		sp.edit().remove(StringCodec.convert(str)).commit();
	}

	private void setupWindow()
	{
		// requestWindowFeature must come before setContentView, otherwise the framework throws,
		// which fixes the order of these steps.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.title);
		// The same title layout serves as the content view and the custom title.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		applyLanguage();
		APPContext.getInstance().addActivity(this);
	}

	protected void applyLanguage()
	{
		// Falls back to "zh" when no language preference is stored.
		String language = APPContext.getInstance().getPreferenceOrDefault("language", "zh");

		setLanguage(language);
	}

	public void setLanguage(String languageToLoad)
	{
		// Only a language is set, with no country; for example "en" gives Locale("en").
		Locale locale = new Locale(languageToLoad);

		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();

		Configuration config = resources.getConfiguration();
		config.locale = locale;
		// Text loaded from resources after this call uses the new locale; views already inflated
		// keep their current text.
		resources.updateConfiguration(config, dm);
	}

	public void onPopupConfirmed()
	{
		// Other activities are finished before the login screen opens.
		APPContext.getInstance().finishAllActivities();
		openActivity(Activity_login.class);
	}

	public void clearLoginState()
	{
		APPContext.getInstance().clearPreferences();
		APPContext.getInstance().finishAllActivities();
	}

	public void onButtonClicked(View v)
	{
		LayoutInflater inflator = getLayoutInflater();

		View menuView = inflator.inflate(R.layout.alert_me, null);

		// initial a popupwindow
		final PopupWindow menu = new PopupWindow(menuView, ViewPager.LayoutParams.MATCH_PARENT,
				ViewPager.LayoutParams.MATCH_PARENT);

		// init views
		TextView freesum = (TextView) menuView.findViewById(R.id.alert_left0);
		TextView left = (TextView) menuView.findViewById(R.id.alert_left);
		TextView change = (TextView) menuView.findViewById(R.id.alert_changepsd);
		TextView logout = (TextView) menuView.findViewById(R.id.alert_exit);

		// 设置弹出窗体可点击
		menu.setFocusable(true);
		// Focusable, outside-touchable and given a background drawable, the popup can be closed by
		// a touch outside it or by the back key.
		menu.setOutsideTouchable(true);

		// 为点击可关闭
		menu.setBackgroundDrawable(new BitmapDrawable());

		// 获得控件的位置
		int[] location = new int[2];

		// 获得控件在屏幕中的位置
		v.getLocationOnScreen(location);

		// 设置动画
		menu.setAnimationStyle(R.style.PopupAnimation);
		menu.showAsDropDown(v);

		// The free-count rows are shown only when the int stored under "ustype" in file "ajlog"
		// equals 5; that key is read without conversion, matching saveIntToFile.
		if (getIntFromFile("ustype", "ajlog") == 5)
		{
			showView(freesum);
			showView(left);
			// For example, a stored freesum of "3" is displayed as "3张".
			left.setText(getSeldadexPrefString("freesum") + "张");
		}

		// Each listener receives this activity and the popup it may need to dismiss.
		change.setOnClickListener(new ResetPasswordClickListener(this, menu));

		logout.setOnClickListener(new PopupConfirmClickListener(this, menu));

		menuView.setOnTouchListener(new PopupTouchListener(this, menuView, menu));
	}

	protected void initTitle(String text)
	{
		// setupWindow must run first, because the title views live in the layout it installs.
		setupWindow();

		ImageButton back = (ImageButton) findViewById(R.id.title_back);

		// The listener is built from this activity.
		back.setOnClickListener(new FinishClickListener(this));

		TextView title = findTextView(R.id.title_title);

		title.setText(text);
	}

	protected void initTitleWithNext(String text)
	{
		setupWindow();

		TextView title = findTextView(R.id.title_title);
		ImageButton ib = findImageButton(R.id.title_back);

		Button add = findButton(R.id.title_next);

		title.setText(text);

		// The back button is hidden but keeps its space, so the title stays in the same place.
		ib.setVisibility(View.INVISIBLE);

		add.setVisibility(View.VISIBLE);

		add.setOnClickListener(new ButtonClickListener(this, add));
	}

	public void setupNextButton(String text, Class<?> cls)
	{
		try
		{
			// The try covers only building the title; the target activity is started later by the
			// listener, outside this block.
			initTitleWithNext(text);

			Button next = findButton(R.id.title_next);

			next.setOnClickListener(new StartActivityClickListener(this, cls));
		}
		catch (android.content.ActivityNotFoundException e)
		{
			showToastAndCheckLogin(e.getMessage());
		}
	}

	protected void setupTitleForSection(String text)
	{
		// Unlike initTitle, this does not call setupWindow, so the title layout must already be
		// installed before it runs.
		TextView title = findTextView(R.id.title_title);
		ImageButton ib = findImageButton(R.id.title_back);
		Button add = findButton(R.id.title_next);

		title.setText(text);

		// The first tab name gets help and profile buttons, the third tab name gets a contact
		// button, and any other title hides both buttons.
		if (text.equals(TabConfig.getIwashTabNames()[0]))
		{
			ib.setImageResource(R.drawable.help);

			// The profile icon depends on whether a nick is stored in preferences.
			if (isEmptyString(getSeldadexPrefString("nick")))
			{
				add.setBackgroundResource(R.drawable.head1);
			}
			else
			{
				add.setBackgroundResource(R.drawable.head);
			}

			ib.setVisibility(View.VISIBLE);
			add.setVisibility(View.VISIBLE);

			ib.setOnClickListener(new OpenHelpClickListener(this));

			add.setOnClickListener(new OpenMyClickListener(this));
		}
		else if (text.equals(TabConfig.getIwashTabNames()[2]))
		{
			ib.setVisibility(View.INVISIBLE);

			add.setBackgroundResource(R.drawable.contact);

			add.setVisibility(View.VISIBLE);

			add.setOnClickListener(new ShowCallLayoutClickListener(this));
		}
		else
		{
			ib.setVisibility(View.INVISIBLE);
			add.setVisibility(View.INVISIBLE);
		}
	}

	protected void setTitleLayout()
	{
		setContentView(R.layout.title);
	}

	protected void showSpamHelpDialog()
	{
		CustomAlertDialog dialog = new CustomAlertDialog(this).inflateDialog();
		dialog.setMessage("1、手机没有软件拦截<br> 2、曾经未投诉过垃圾短信，以致列为黑名单，可与运营商联系解除"
				+ "<br> 3、还是收不到，请联系我们客服").centerMessage();

		// Each button listener receives the dialog it acts on.
		dialog.setTitle("请先确定").setPositiveButton("去联系客服", new CallAlertClickListener(this, dialog))
				.setNegativeButton("我知道了", new DismissDialogClickListener(this, dialog)).show();
	}

	public void showCallDialog(int resId)
	{
		// 构建Dialog
		View calldialog = getLayoutInflater().inflate(resId, null);

		AlertDialog adlg = new AlertDialog.Builder(this).create();

		// show comes before setContentView, because AlertDialog installs its own content when
		// first shown and would replace content set earlier.
		adlg.show();
		// Width is seven eighths of the screen with integer division; for example, a 1080 px
		// screen gives 945 px.
		adlg.getWindow().setLayout(getScreenWidth() * 7 / 8, WindowManager.LayoutParams.WRAP_CONTENT);
		adlg.getWindow().setContentView(calldialog);

		final View call = calldialog.findViewById(R.id.alert_call);
		View call1 = calldialog.findViewById(R.id.alert_call1);
		View call2 = calldialog.findViewById(R.id.alert_call2);

		Button cancel = (Button) calldialog.findViewById(R.id.alert_cancle);

		call.setOnClickListener(new CallPhoneClickListener(this, adlg));

		call1.setOnClickListener(new OpenQqClickListener(this, adlg));

		call2.setOnClickListener(new ContactWxClickListener(this, adlg));

		cancel.setOnClickListener(new DismissAlertClickListener(this, adlg));
	}

	public int getScreenWidth()
	{
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		// 构造一个DisplayMetrics对象
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		// Width of the default display in pixels.
		return dm.widthPixels;
	}

	public int getScreenHeight()
	{
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		// 构造一个DisplayMetrics对象
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	private void ensureProgressDialog()
	{
		// The dialog is created once, on first use; every later show reuses it, so the cancelable
		// flag and message of the latest call win.
		if (progressDialog == null)
		{
			progressDialog = new LoadingDialog(this);
			// A touch outside never closes it, even when it is cancelable through the back key.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.getWindow().setGravity(Gravity.CENTER);
		}
	}

	public void showProgress(String message, boolean cancelable)
	{
		ensureProgressDialog();
		progressDialog.setCancelable(cancelable);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void showProgressMessage(String message)
	{
		ensureProgressDialog();
		progressDialog.setCancelable(true);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void showProgressResId(int strId)
	{
		String message = getStringRes(strId);
		ensureProgressDialog();
		progressDialog.setCancelable(true);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void showEmptyProgress()
	{
		ensureProgressDialog();
		progressDialog.setCancelable(true);
		progressDialog.setMessage("");
		progressDialog.show();
	}

	public void dismissProgress()
	{
		if (progressDialog != null)
		{
			// Does nothing when the dialog was never created or is not showing.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	public void showShortToast(String message)
	{
		if (toastEnabled)
		{
			if (toast == null)
				toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);

			toast.setText(message);
			toast.show();
		}
	}

	public ProgressDialog getProgressDialog(String message)
	{
		// Returns the shared dialog with its message set, without showing it; the caller decides
		// when to show it.
		ensureProgressDialog();
		progressDialog.setMessage(message);

		return progressDialog;
	}

	/**
	 * 获得设备硬件标识
	 * 
	 * @return 设备硬件标识
	 */
	public String getDeviceId2()
	{
		String devId = "";

		try
		{
			TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			// On any exception, such as a SecurityException thrown without phone-state permission,
			// the empty default is kept.
			devId = tm.getDeviceId();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return devId;
	}

	/**
	 * 获取当前版本号
	 * 
	 * @return
	 */
	protected String getVersionName()
	{
		// Returned when the package lookup fails.
		String version = "1.0.0";

		try
		{
			PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);

			version = info.versionName;

			Log.e("ttt", info.versionName + " " + info.versionCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return version;
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	/**
	 * Forwards every message to the activity's handleMessage2, and drops it once the activity is gone.
	 */
	public static class ActivityHandler extends Handler
	{
		/**
		 * Held weakly, so a pending message does not keep a finished activity in memory.
		 */
		WeakReference<BaseActivity> activityRef;

		ActivityHandler(BaseActivity activity)
		{
			activityRef = new WeakReference<BaseActivity>(activity);
		}

		public void handleMessage(Message msg)
		{
			BaseActivity activity = activityRef.get();
			// Messages that arrive after the activity has been collected are dropped.
			if (activity != null)
				activity.handleMessage2(msg);
		}
	}
}
