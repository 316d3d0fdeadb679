/*
 * Hosts the main screen: a FragmentTabHost whose tab names, fragment classes and icons come from
 * TabConfig arrays, all read by the same index. onCreate clears user data and shows a location
 * dialog on first run, shows an ad dialog when the launch intent asks for one, requests user info
 * and checks for an update. onTabChanged and onCommandPicked keep the icons and title in step with
 * the selected tab. onActivityResult copies request and result codes into APPContext for other
 * code to read. A double back press exits the process.
 */
package com.seldadex.xidi.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import app.update.UpdateChecker;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.fragment.tab_baoxiuFragment;
import com.seldadex.xidi.fragment.tab_xiyiFragment;
import com.seldadex.xidi.util.Preferences;
import com.seldadex.xidi.view.AdDialog;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.bluetooth.BluetoothAdapterUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, com.seldadex.xidi.fragment.OnFragmentListener {
	GlobleData globleData;
	private FragmentTabHost tabHost;
	Button titleNext;
	TextView titleView;
	int themeColor = R.color.theme_color;
	private long startTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle("iwash");
		setContentView(R.layout.activity_main);
		
		// The flag reads 0 until it is saved as 1, so clearing user data and showing the location
		// dialog happen once, until the preference is cleared.
		if (this.getIntPref("IsSetroot1222") == 0) {
			Preferences.CleanUserData(this);
			this.saveIntPref("IsSetroot1222", 1);
			showLocationDialog();
		}

		// The "data" extra is cast to a String map. An ad dialog built from a_url and t_pic is
		// shown only when t_type is exactly "2".
		if(getIntent().getSerializableExtra("data")!=null){
			HashMap<String, String> map = (HashMap<String, String>)getIntent().getSerializableExtra("data");
			if("2".equals(map.get("t_type"))){
				new AdDialog(this, map.get("a_url"), map.get("t_pic")).build().show();
			}
		}
		
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// setup must run before setupTabs adds any tab; each tab's fragment is placed in
		// contentLayout.
		tabHost = (FragmentTabHost) super.findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.contentLayout);
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(this);
		setupTabs();
		
		// onResume reads titleView, so these lookups must follow setContentView in onCreate.
		titleNext = (Button) findViewById(R.id.title_next);
		titleView = (TextView) findViewById(R.id.title_title);
		loadUserSelection();
		UpdateChecker uc = new UpdateChecker(this);
		// Sends the stored uid and the version endpoint; passing this activity lets the checker
		// show its own UI.
		uc.checkUpdate(apiHelper, getSeldadexPrefString("uid"), APPContext.indexUrl+"version",0);
	}
	
	public void selectTab(int action) {
		tabHost.setCurrentTab(action);
	}
	
	private void showLocationDialog() {
		// The negative button goes to MainDialogDismissClickListener with the dialog, and the
		// positive button goes to RateAppClickListener with this activity.
		final CustomAlertDialog da = new CustomAlertDialog(this).inflateDialog();
		da.setTitle("重要提示");
		da.setMessage("在权限管理设置卫星定位权限为允许，信任软件。首次将更容易搜索。");
		da.startCountdown();
		da.setNegativeButton("取消", new MainDialogDismissClickListener(this, da));
		da.setPositiveButton("去设置", new RateAppClickListener(this));
		da.show();
	}

	private static final String PACKAGE_SCHEME = "package";
	private static final String SETTINGS_PKG_KEY = "com.android.settings.ApplicationPkgName";
	private static final String PKG_EXTRA = "pkg";
	private static final String SETTINGS_PACKAGE = "com.android.settings";
	private static final String APP_DETAILS_ACTIVITY = "com.android.settings.InstalledAppDetails";

	private void setupTabs() {
		// Adds one tab per name, using the fragment class at the same index, so
		// getTabFragmentClasses must be at least as long as the name array. setTag runs on each
		// pass, so the host ends tagged with the last index.
		String[] tabNames = TabConfig.getWashTabNames();
		
			for (int i = 0; i < tabNames.length; i++) {
				TabHost.TabSpec title = tabHost.newTabSpec(tabNames[i]).setIndicator(
						createTabView(i));
				tabHost.addTab(title, TabConfig.getTabFragmentClasses()[i], null);
				tabHost.setTag(i);
			}
	}

	/**
	 * 创建底部tab
	 */
	private View createTabView(int i) {
		// Tab 0 starts in the pressed style because it is the first current tab. updateTabIcons
		// restyles every tab on later changes.
		View tabView = LayoutInflater.from(this).inflate(R.layout.footer_tabs, null);
		((TextView) tabView.findViewById(R.id.tvTab)).setText(TabConfig.getWashTabNames()[i]);
		if(i == 0) {
			((TextView) tabView.findViewById(R.id.tvTab)).setTextColor(getResources().getColor(themeColor));
			((ImageView) tabView.findViewById(R.id.ivImg)).setImageResource(TabConfig.getTabIconsPressed()[i]);
		}else {
			((ImageView) tabView.findViewById(R.id.ivImg)).setImageResource(TabConfig.getTabIconsUnpressed()[i]);
		}
		return tabView;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// After restyling, selecting the tab named at index 2 finds its fragment by the current
		// tag. If that fragment is a tab_baoxiuFragment, its ensureLoadingDialog is called.
		updateTabIcons(tabHost.getCurrentTab());
		if(tabId.equals(TabConfig.getWashTabNames()[2])){
			FragmentManager fm = getSupportFragmentManager();
			Fragment tab = fm.findFragmentByTag(tabHost.getCurrentTabTag());
			if(tab instanceof tab_baoxiuFragment){
				tab_baoxiuFragment tx = (tab_baoxiuFragment) tab;
				tx.ensureLoadingDialog();
			}
		}
	}
	public void updateTabIcons(int currentTab) {
		// Labels are set from getWashTabNames, but the title here is set from getIwashTabNames at
		// the same index, so both arrays must cover every tab.
		TabWidget tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View view = tabWidget.getChildAt(i);
			ImageView imageView = (ImageView) view.findViewById(R.id.ivImg);
			TextView textView = (TextView) view.findViewById(R.id.tvTab);
			if (i == currentTab) {
				setupTitleForSection(TabConfig.getIwashTabNames()[i]);
				textView.setTextColor(getResources().getColor(themeColor));
				imageView.setImageResource(TabConfig.getTabIconsPressed()[i]);
			} else {
				textView.setTextColor(getResources().getColor(R.color.tab_gray));
				imageView.setImageResource(TabConfig.getTabIconsUnpressed()[i]);
			}
		}
	}

	@Override
	public void handleMessage2(Message msg) {

	}
	
	@Override
	protected void onDestroy() {
		// A failure while shutting Bluetooth down is only logged, so super.onDestroy still runs.
		try {
			BluetoothAdapterUtil.unregisterAndDisable(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onCommandPicked(int state) {
		// setCurrentTab also fires onTabChanged, which restyles the icons again for the same
		// index.
		updateTabIcons(state);
		tabHost.setCurrentTab(state);
	}

	private long lastBackTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// a second back press within two seconds exits the app
			if(System.currentTimeMillis()-lastBackTime>2000){
				Toast.makeText(getApplicationContext(), getStringRes(R.string.tc), 0).show();
				lastBackTime = System.currentTimeMillis();
				return true;
			}else{
				// Bluetooth is disabled before finish and System.exit, since exit ends the process
				// and skips any later cleanup.
				APPContext.getInstance().disableBluetooth();
				finish();
				System.exit(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private void loadUserSelection() {
		// Also stores the shared GlobleData in a field. The uid is posted to user_sel, and
		// UserInfoResponseHandler handles the reply.
		globleData = GlobleData.ensureProgressDialog();
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("uid", APPContext.getInstance().getPreference("uid"));
		apiHelper.ajax(APPContext.indexUrl+"user_sel", map,  JSONObject.class, new UserInfoResponseHandler(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The header icon is swapped only while the title shows the ajxd string. An empty nick
		// preference selects head1, otherwise head.
		if(getString(R.string.ajxd).equals(titleView.getText().toString())) {
			if(isEmptyString(getSeldadexPrefString("nick"))) {
				titleNext.setBackgroundResource(R.drawable.head1);
			}else {
				titleNext.setBackgroundResource(R.drawable.head);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// counterA first takes the raw request code, then four specific codes are remapped: 131172
		// to 100, 131372 to 300, 65547 to 11 and 65558 to 22. Any other code stays unchanged.
		APPContext.getInstance().counterA = requestCode;
		if(requestCode == 131172){
			APPContext.getInstance().counterA = 100;
		}else if(requestCode == 131372){
			APPContext.getInstance().counterA = 300;
		}
		if(requestCode == 65547){
			APPContext.getInstance().counterA = 11;
		}else if(requestCode == 65558){
			APPContext.getInstance().counterA = 22;
		}
		APPContext.getInstance().counterB = resultCode;
		// launchIntent is replaced only when data is non-null, so an earlier intent remains after
		// a result without data.
		if(data != null){
			APPContext.getInstance().launchIntent = data;
		}
		// requestCode is the field inherited from the base class. An OK result for it opens login
		// and closes this screen.
		if(requestCode==this.requestCode) {
			if (resultCode==RESULT_OK) {
				openActivity(Activity_login.class);
				finish();
			}
		}
	}

	public static void openAppSettings(Context context, String packageName) {
		// The intent names the settings app's application list by explicit class, so it only
		// resolves where that component exists.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MAIN");
		intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
		context.startActivity(intent);
	}
}
