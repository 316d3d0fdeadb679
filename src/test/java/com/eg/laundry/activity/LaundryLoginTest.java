/*
 * Drives the login and registration screens from a launcher intent against a local server. The
 * tests cover a remembered member login, refusal messages, the version check and download offer, a
 * re-login after expired sessions, and a full registration that ends in login. The helpers advance
 * the app's clock: until waits on a condition, click presses a view and waits for either a started
 * activity or the loading dialog to close, and login types credentials before clicking.
 * LaundryAdminTest reuses until and click.
 */
package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaundryRemoteService;
import stubserver.StubServer;
import testutil.AppTestRunner;
import testutil.Screens;

/** The laundry app's login by role and registration, from its launcher. */
@RunWith(AppTestRunner.class)
public class LaundryLoginTest {

	private static LaundryRemoteService service() {
		// Starts the local server before returning its service, which the tests seed before
		// launching a screen.
		StubServer.start();
		return LaundryRemoteService.get();
	}

	/** Lets the app run (at most 10 s of its time) until the condition holds. */
	static void until(BooleanSupplier done) {
		Screens.until(done, 10000);
	}

	/** The launcher start, once the captcha and the tip have come. */
	private static ActivityController<LoginActivity> start() {
		// A MAIN intent in the LAUNCHER category, so the login screen starts as it would from the
		// home screen.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
		// The tip text stays empty until the service has answered; the tests read the captcha and
		// tip only after this.
		until(() -> !text(login.get(), R.id.tv_system_tip).isEmpty());
		return login;
	}

	/**
	 * Returns just the activity. registeredMemberLogsIn calls start directly because it needs the
	 * controller to stop and restart the login screen.
	 */
	static LoginActivity launch() {
		return start().get();
	}

	/**
	 * Clicks the view and lets the service answer until the screen starts another or its loading dialog
	 * closes; the intent it started, or null.
	 */
	static Intent click(Activity screen, int id) {
		// Each call pops one recorded start, so the loop drains the queue. Without it, a start
		// left from an earlier click could be returned as this click's result.
		while (Shadows.shadowOf(screen).getNextStartedActivity() != null) {
			// forget what the screen started before
		}
		screen.findViewById(id).performClick();
		// The one-element array keeps the intent the lambda popped; popping removes it from the
		// queue, so it must be held here.
		Intent[] started = new Intent[1];
		// Stops when an activity has started or no loading dialog is showing. A click that opens
		// neither, such as a refusal that only shows a toast, ends on the second condition at the
		// first check.
		until(() -> (started[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null || !loading());
		return started[0];
	}

	private static boolean loading() {
		// Only the most recent dialog is checked, so a progress dialog covered by a newer alert
		// counts as not loading.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	/**
	 * Returns the intent the login started, or null when the screen stays.
	 */
	static Intent login(LoginActivity login, String phone, String password) {
		type(login, R.id.et_userno, phone);
		type(login, R.id.et_password, password);
		return click(login, R.id.btn_login);
	}

	/** Captcha and tip from the service; a member goes to MainActivity; the remembered password fills the next start. */
	@Test
	public void memberLogsInWithTheServiceCaptchaAndIsRemembered() throws Exception {
		LaundryRemoteService service = service();
		// Role 1 is the role this test expects to reach MainActivity.
		service.addMember("13800000001", "secret1", 1);
		LoginActivity login = launch();
		assertEquals(service.getStatusMessage(), text(login, R.id.tv_system_tip));
		// The captcha field arrives filled with four digits; the field's text is the assertion
		// message, so a failure shows what it held.
		assertTrue(text(login, R.id.et_veri_code), text(login, R.id.et_veri_code).matches("\\d{4}"));
		assertTrue(((ImageView) login.findViewById(R.id.iv_veri_code)).getDrawable() instanceof BitmapDrawable);

		((CheckBox) login.findViewById(R.id.cb_remember_pwd)).setChecked(true);
		// The remember box is checked before login so that the next launch fills in the number,
		// the password and the box.
		Intent home = login(login, "13800000001", "secret1");
		assertNotNull("login opened no home", home);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The login screen finishes itself once it has opened the home screen.
		assertTrue(login.isFinishing());

		// A fresh launch reads back what the remembered login stored.
		LoginActivity again = launch();
		assertEquals("13800000001", text(again, R.id.et_userno));
		assertEquals("secret1", text(again, R.id.et_password));
		assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_pwd)).isChecked());
	}

	/** An empty field, a wrong password and a role without a home each show the app's message and stay. */
	@Test
	public void loginRefusalsShowTheAppsMessage() throws Exception {
		LaundryRemoteService service = service();
		// Role 7 has a correct password yet no home screen, which gives the last refusal.
		service.addMember("13800000002", "secret2", 7);
		LoginActivity login = launch();
		// Each refusal returns null because nothing starts. An empty number is reported before the
		// password is looked at.
		assertNull(login(login, "", "secret2"));
		assertEquals("请输入用户号（手机号）", ShadowToast.getTextOfLatestToast());
		// A single space is treated as a missing password.
		assertNull(login(login, "13800000002", " "));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(login(login, "13800000002", "wrong"));
		assertEquals("用户号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(login(login, "13800000002", "secret2"));
		assertEquals("此用户没有登录权限", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	/** "检查更新" says the version is current, and offers the newer one the service has. */
	@Test
	public void newerVersionIsOffered() throws Exception {
		LaundryRemoteService service = service();
		LoginActivity login = launch();
		// With the service's default latest version, the check reports the app as current.
		click(login, R.id.btn_check_version);
		assertEquals("当前版本已经是最新版本", ShadowToast.getTextOfLatestToast());
		// Raising the service's latest version to 9.5 makes the next check offer it together with
		// its change note.
		service.setLatestVersion("9.5", "http://127.0.0.1/laundry-9.5.apk", Arrays.asList("修正登录"));
		try {
			click(login, R.id.btn_check_version);
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			String message = Shadows.shadowOf(offer).getMessage().toString();
			assertTrue(message, message.contains("发现新版本9.5") && message.contains("修正登录"));
			// Accepting the offer starts a view intent whose data is the offered download address;
			// settle lets that start be recorded.
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Screens.settle(100);
			Intent download = Shadows.shadowOf(login).getNextStartedActivity();
			assertEquals(Uri.parse("http://127.0.0.1/laundry-9.5.apk"), download.getData());
		} finally {
			// Restores the service's default latest version so later tests see the app as current
			// even when this one fails.
			service.setLatestVersion("1.0", "http://127.0.0.1/laundry.apk", null);
		}
	}

	/** A maintenance worker goes to MaintenanceActivity, which logs in again once when the session has expired. */
	@Test
	public void expiredSessionLogsInAgain() throws Exception {
		LaundryRemoteService service = service();
		// Role 4 is expected to open MaintenanceActivity.
		service.addMember("13800000004", "secret4", 4);
		Intent home = login(launch(), "13800000004", "secret4");
		assertEquals(MaintenanceActivity.class.getName(), home.getComponent().getClassName());
		// Expiring every session on the service forces the maintenance screen to log in again;
		// loggedIn becomes true only after it does.
		service.expireSessions();
		// Built from the login's own intent, so the screen gets whatever the login put into it.
		Robolectric.buildActivity(MaintenanceActivity.class, home).setup();
		until(() -> service.loggedIn("13800000004"));
		assertTrue(service.loggedIn("13800000004"));
	}

	/**
	 * Register with the SMS code, photo, birthday, project and grade table (a wrong code and a registered phone are
	 * refused with the service's answer); then that member logs in.
	 */
	@Test
	public void registeredMemberLogsIn() throws Exception {
		LaundryRemoteService service = service();
		// Keeps the controller so the login screen can be stopped during registration and resumed
		// afterwards.
		ActivityController<LoginActivity> start = start();
		LoginActivity login = start.get();
		Intent toRegister = click(login, R.id.tv_register_right_now);
		// Pausing and stopping mirror the login screen going to the background while the register
		// screen is in front.
		start.pause().stop();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		// projects is set when the project list arrives; the spinner selection below depends on
		// it.
		until(() -> register.projects != null);

		type(register, R.id.et_userno, "13800000011");
		// Requesting a code makes the service record one for this phone, which lastCode reads
		// back. The countdown tip then replaces the request link.
		click(register, R.id.tv_get_auth_code);
		assertEquals("请注意查收验证码短信！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, register.findViewById(R.id.ll_auth_code_countdown_tip).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.tv_get_auth_code).getVisibility());
		type(register, R.id.et_auth_code, LaundryRemoteService.lastCode("13800000011"));
		type(register, R.id.et_password, "secret11");
		type(register, R.id.et_pwd_again, "secret11");
		type(register, R.id.et_username, "张三");
		type(register, R.id.et_year, "2015");
		type(register, R.id.et_hobby, "跑步");
		Screens.pickDate(register.findViewById(R.id.ll_birthday), 1996, 5, 20);
		((Spinner) register.findViewById(R.id.sp_project)).setSelection(2);
		// Gives the spinner its layout pass so the project choice is delivered.
		Screens.settle(200);

		// Item 0 of the photo dialog opens the album. The album's result leads to a crop request,
		// which is answered with a 150×150 bitmap in the "data" extra.
		register.findViewById(R.id.rl_photo_op).performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult album = Shadows.shadowOf(register).getNextStartedActivityForResult();
		Shadows.shadowOf(register).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ShadowActivity.IntentForResult crop = Shadows.shadowOf(register).getNextStartedActivityForResult();
		Shadows.shadowOf(register).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));

		Intent toGrade = click(register, R.id.tv_grade_rule);
		assertEquals(GradeActivity.class.getName(), toGrade.getComponent().getClassName());
		GradeActivity grade = Robolectric.buildActivity(GradeActivity.class, toGrade).setup().get();
		until(() -> !grade.gradeAdapter.isEmpty());
		Screens.settle(100);
		// The texts are the assertion message, so a failure shows what the grade screen listed.
		assertTrue(Screens.texts(grade), Screens.texts(grade).contains("300.0\n0.9"));

		// A wrong code and then an already-registered phone each return null and show the
		// service's answer.
		type(register, R.id.et_auth_code, "0");
		assertNull(click(register, R.id.btn_register));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		service.addMember("13800000012", "secret12", 1);
		type(register, R.id.et_userno, "13800000012");
		assertNull(click(register, R.id.btn_register));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// Neither refusal created the new member.
		assertNull(service.member("13800000011"));
		type(register, R.id.et_userno, "13800000011");
		// The phone and its code are typed again before the real submit.
		type(register, R.id.et_auth_code, LaundryRemoteService.lastCode("13800000011"));
		Intent toOk = click(register, R.id.btn_register);
		// The latest toast is the assertion message, so a failure shows what the app reported
		// instead of opening RegisterOkActivity.
		assertNotNull(ShadowToast.getTextOfLatestToast(), toOk);
		Activity ok = Robolectric.buildActivity(RegisterOkActivity.class, toOk).setup().get();
		assertTrue(text(ok, R.id.tv_register_tip), text(ok, R.id.tv_register_tip).contains("获得2张免费洗衣券"));
		LaundryRemoteService.Member member = service.member("13800000011");
		assertEquals(1, member.role);
		assertEquals("张三", member.name);
		// The project chosen at spinner position 2 is stored as college 2; the year and birthday
		// come from the typed and picked values.
		assertEquals(Integer.valueOf(2), member.college);
		assertEquals(Integer.valueOf(2015), member.inschool);
		assertEquals(1996, member.birthday.get(Calendar.YEAR));
		assertNotNull(member.photo);

		// Pressing login on the success screen finishes it. Restarting and resuming the stopped
		// login screen then shows the new number already filled in.
		ok.findViewById(R.id.btn_login).performClick();
		assertTrue(ok.isFinishing());
		start.restart().resume();
		assertEquals("13800000011", text(login, R.id.et_userno));
		type(login, R.id.et_password, "secret11");
		Intent home = click(login, R.id.btn_login);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
	}
}
