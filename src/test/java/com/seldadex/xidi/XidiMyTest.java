package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.seldadex.xidi.activity.Activity_TimeAlert;
import com.seldadex.xidi.activity.Activity_about;
import com.seldadex.xidi.activity.Activity_contactwx;
import com.seldadex.xidi.activity.Activity_help;
import com.seldadex.xidi.activity.Activity_my;
import com.seldadex.xidi.activity.Activity_myInformation;
import com.seldadex.xidi.activity.Activity_mysetting;
import com.seldadex.xidi.activity.Activity_version;
import com.seldadex.xidi.activity.MainActivity;
import com.seldadex.xidi.activity.base.APPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.MachineStandIn;
import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** The profile, and the settings (language, ring and shake, help, version, about; share; WeChat contact). */
@RunWith(AppTestRunner.class)
@Config(shadows = MachineStandIn.Socket.class)
public class XidiMyTest {

	/** Tab 0's head icon on MainActivity: the profile screen it starts for a result, built and shown. */
	private static ActivityController<Activity_my> openMy(Activity main) throws Exception {
		// The profile screen is started for a result, so its intent is read from the for-result
		// record and the screen is built from it; the controller is returned so a test can pause
		// and resume it.
		main.findViewById(R.id.title_next).performClick();
		ShadowActivity.IntentForResult opened = Shadows.shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Activity_my.class.getName(), opened.intent.getComponent().getClassName());
		return Robolectric.buildActivity(Activity_my.class, opened.intent).setup();
	}

	/** Clicks a row and returns the screen it opened. */
	private static Activity open(Activity from, int row) throws Exception {
		// Screens.next returns the activity that the click started.
		from.findViewById(row).performClick();
		return Screens.next(from);
	}

	/** Profile: picks a gallery photo and returns a cropped 150×150 one, as the crop screen does. */
	private static void pickAvatar(Activity info) {
		info.findViewById(R.id.inf_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick(); // 相册
		ShadowActivity shadow = Shadows.shadowOf(info);
		// Each request is taken from the shadow in turn and its action checked before the matching
		// result is delivered; the crop request exists only after the pick result has been
		// handled.
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadow.receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void profileShownThenNickAndAvatarSavedAndShownOnReturn() throws Exception {
		XidiStore store = StubServer.start().store();
		// Every field the profile shows is seeded, so the screen's first values can be checked
		// before any edit.
		XidiStore.User user = store.addUser("13900000061", "secret6", XidiStore.MEMBER);
		user.nick = "Old Nick";
		user.sex = "女";
		user.birthday = "1990-5-6";
		user.email = "old@example.com";
		ActivityController<Activity_my> myScreen = openMy(XidiWashTest.loginToMain(user));
		Activity my = myScreen.get();
		assertEquals("Old Nick", text(my, R.id.textView1));

		Activity info = open(my, R.id.my_myinformation);
		assertTrue(info instanceof Activity_myInformation);
		assertEquals("Old Nick", text(info, R.id.inf_name));
		assertEquals("1990-5-6", text(info, R.id.inf_birthday));
		assertEquals("old@example.com", text(info, R.id.inf_email));
		assertTrue(((RadioButton) info.findViewById(R.id.inf_female)).isChecked());

		((EditText) info.findViewById(R.id.inf_name)).setText("Wash Fan");
		pickAvatar(info);
		// title_next saves; after the settle, the toast, the finished screen and the store all
		// reflect the edit, and the unedited email and sex are sent back as shown.
		info.findViewById(R.id.title_next).performClick();
		Screens.settle(1500);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
		assertEquals("Wash Fan", user.nick);
		assertEquals("女", user.sex); // untouched gender radio: the shown one is sent
		assertEquals("old@example.com", user.email);
		// The avatar is stored as an uploads path with its bytes in store.files, so the upload
		// reached the store.
		assertTrue(user.userImg, user.userImg.startsWith("/uploads/"));
		assertTrue(store.files.get(user.userImg).length > 0);

		// After the pause and resume, the profile screen is expected to show the new nick and
		// store serverUrl joined with the stored path as the headpic preference.
		myScreen.pause().resume();
		Screens.settle(1500);
		assertEquals("Wash Fan", text(my, R.id.textView1));
		assertEquals(APPContext.serverUrl + user.userImg, APPContext.getInstance().getPreference("headpic"));
		Drawable head = ((ImageView) my.findViewById(R.id.my_head)).getDrawable();
		// A getCreatedFromResId of -1 means the drawable did not come from a resource, so the head
		// shows a loaded bitmap rather than a built-in image.
		assertTrue("the uploaded avatar is shown", head instanceof BitmapDrawable && Shadows.shadowOf(head).getCreatedFromResId() == -1);
	}

	@Test
	public void profileSaveRefusedKeepsTheScreenAndTheStore() throws Exception {
		XidiStore store = StubServer.start().store();
		// Another user already holds the email that the edit will try to use.
		store.addUser("13900000063", "secret6", XidiStore.MEMBER).email = "taken@example.com";
		XidiStore.User user = store.addUser("13900000064", "secret6", XidiStore.MEMBER);
		Activity info = open(openMy(XidiWashTest.loginToMain(user)).get(), R.id.my_myinformation);

		((EditText) info.findViewById(R.id.inf_name)).setText("Other");
		((EditText) info.findViewById(R.id.inf_email)).setText("taken@example.com");
		info.findViewById(R.id.title_next).performClick();
		Screens.settle(1500);
		assertEquals("该邮箱已被使用！", ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
		// Both fields keep the empty values they had, because the refused save changes nothing in
		// the store.
		assertEquals("", user.email);
		assertEquals("", user.nick);
	}

	@Test
	public void settingsHelpVersionAboutShareThenEnglish() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900000062", "secret6", XidiStore.MEMBER);
		Activity my = openMy(XidiWashTest.loginToMain(user)).get();

		// SHOWN collects each share sheet shown, so it is cleared first and the count starts at
		// zero.
		OnekeyShare.SHOWN.clear();
		my.findViewById(R.id.my_code).performClick();
		assertEquals(1, OnekeyShare.SHOWN.size());
		assertEquals("示例应用新版上线，快快来试。", OnekeyShare.SHOWN.get(0).text);
		// A second tap right away is refused with a toast and opens no second share, so the count
		// stays 1.
		my.findViewById(R.id.my_code).performClick();
		assertEquals("您操作速度有点快，请稍后！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, OnekeyShare.SHOWN.size());

		Activity setting = open(my, R.id.my_mysetting);
		assertTrue(setting instanceof Activity_mysetting);
		Activity help = open(setting, R.id.mysetting_mysm);
		assertTrue(help instanceof Activity_help);
		// The help page is a WebView loaded from indexUrl with the shiyongtxt query.
		String helpUrl = Shadows.shadowOf((WebView) help.findViewById(R.id.web_webView)).getLastLoadedUrl();
		assertEquals(APPContext.indexUrl + "get_serversys?f=shiyongtxt", helpUrl);
		Activity about = open(setting, R.id.mysetting_about);
		assertTrue(about instanceof Activity_about);
		assertTrue(Screens.texts(about).contains("关于我们"));
		assertTrue(open(setting, R.id.mysetting_version) instanceof Activity_version);

		// Switching to English shows a toast, finishes both the settings and my screens, and
		// starts MainActivity, whose texts are then expected in English.
		setting.findViewById(R.id.mysetting_english).performClick();
		assertEquals("Switched", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing() && my.isFinishing());
		Activity main = Screens.next(setting);
		assertTrue(main instanceof MainActivity);
		Screens.settle(1000);
		String home = Screens.texts(main);
		assertTrue(home, home.contains("IWash") && home.contains("Recharge"));
		// The my and settings screens opened after the switch are expected in English too.
		Activity myEnglish = openMy(main).get();
		String shown = Screens.texts(myEnglish);
		assertTrue(shown, shown.contains("Me") && shown.contains("Settings") && shown.contains("Log out"));
		shown = Screens.texts(open(myEnglish, R.id.my_mysetting));
		assertTrue(shown, shown.contains("Ring when the wash ends"));
	}

	@Test
	public void ringSwitchedOffTheWashEndOnlyVibrates() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900000065", "secret6", XidiStore.MEMBER);
		// Five tickets let the member start a wash.
		user.ticketsum = 5;
		XidiStore.Machine m = XidiWashTest.machine(store, 1236, "00:11:22:33:44:57");
		MachineStandIn.install("EGWASH1-00001236", m.koumode);
		Activity main = XidiWashTest.loginToMain(user);
		// A playable default ringtone, so only the switch can keep the end silent.
		Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
		Settings.System.putString(main.getContentResolver(), Settings.System.RINGTONE, ringtone.toString());
		// Registering media info with a 30 s length lets MediaPlayer.create open the ringtone, as
		// the assertNotNull proves.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, ringtone), new ShadowMediaPlayer.MediaInfo(30000, 0));
		assertNotNull(MediaPlayer.create(main, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE)));
		List<MediaPlayer> played = new ArrayList<MediaPlayer>();
		// The listener is set only after that check, so it records only players that the app
		// creates later.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(player));

		Activity setting = open(openMy(main).get(), R.id.my_mysetting);
		// Tapping the ring row turns ringing off: the ring preference becomes empty, while its
		// default when unset is "1".
		setting.findViewById(R.id.mysetting_ring).performClick();
		Screens.until(() -> "".equals(APPContext.getInstance().getPreferenceOrDefault("ring", "1")), 3000);
		assertEquals("", APPContext.getInstance().getPreferenceOrDefault("ring", "1"));

		// Connects to machine 1236; the connect button reading 断开 marks the link as up.
		XidiWashTest.connect(main, "1236");
		XidiWashTest.until(() -> "断开".equals(text(main, R.id.tv_connect_blue)));
		// Command 0 asks for confirmation in a dialog showing 3.0; confirming starts the wash and
		// shows its countdown circle.
		XidiWashTest.commandIcon(main, 0).performClick();
		XidiWashTest.until(() -> Screens.dialogTexts().contains("3.0"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		View countdown = main.findViewById(R.id.contentLayout).findViewById(R.id.rl_countdown_circle);
		XidiWashTest.until(() -> countdown.isShown());
		assertTrue(countdown.isShown());

		// Running the main looper 60 s ahead lets the countdown reach its end, where the time
		// alert screen is started.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		Intent alert = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Activity_TimeAlert.class.getName(), alert.getComponent().getClassName());
		// No player is created at the wash end because ringing is off, yet the vibrator still
		// runs.
		assertTrue("the wash end rang", played.isEmpty());
		Vibrator vibrator = (Vibrator) main.getSystemService(Activity.VIBRATOR_SERVICE);
		assertTrue(Shadows.shadowOf(vibrator).isVibrating());
	}

	@Test
	public void weChatContactSavesTheQrCodeAndOpensWeChat() throws Exception {
		XidiStore.User user = StubServer.start().store().addUser("13900000066", "secret6", XidiStore.MEMBER);
		Activity main = XidiWashTest.loginToMain(user);
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
		// On tab 2 the title button opens a contact dialog, and alert_call2 there leads to the
		// WeChat screen.
		Screens.settle(500);
		main.findViewById(R.id.title_next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_call2).performClick();
		Activity wx = Screens.next(main);
		assertTrue(wx instanceof Activity_contactwx);

		// The QR image is saved into savePath under a fixed name, and the toast names that full
		// path.
		File saved = new File(APPContext.savePath, "QR_iwash.jpg");
		wx.findViewById(R.id.save_qr_code).performClick();
		assertTrue(saved.length() > 0);
		assertEquals("已保存二维码至" + saved.getPath(), ShadowToast.getTextOfLatestToast());
		// Saving also starts an activity in the WeChat package and finishes the screen.
		assertEquals("com.tencent.mm", Shadows.shadowOf(wx).getNextStartedActivity().getComponent().getPackageName());
		assertTrue(wx.isFinishing());
	}
}
