/*
 * Tests the account flows of the app: registering, logging in, recovering and changing a password,
 * logging out, and checking for a new version. Each test starts StubServer, seeds or reads its
 * XidiStore (users, sent SMS codes, version fields), then drives screens through Screens and this
 * class's helpers. Results are read from Robolectric shadow state: the latest toast, dialog, popup
 * window and the next started intent. Each of these holds only the most recent item, so every read
 * must follow the click it belongs to. click pairs each click with a settle, and logIn and
 * accountPopup build on click to move between screens.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldadex.xidi.activity.Activity_findPsd;
import com.seldadex.xidi.activity.Activity_garmentFranchisor;
import com.seldadex.xidi.activity.Activity_login;
import com.seldadex.xidi.activity.Activity_register;
import com.seldadex.xidi.activity.Activity_resetPassward;
import com.seldadex.xidi.activity.Activity_version;
import com.seldadex.xidi.activity.MainActivity;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.fragment.phoneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** Register, login, find/change password and logout, version check. */
@RunWith(AppTestRunner.class)
public class XidiAccountTest {

	/** Clicks, lets the stand-in answer, and returns the toast shown last. */
	private static String click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// The 1500 passed to settle is the time the server's reply gets to produce its toast
		// before the latest toast is read.
		Screens.settle(1500);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerWithTheSmsCodeLandsOnHome() throws Exception {
		// The started server's store records each code it sends, so lastCode can read it back
		// without an SMS.
		XidiStore store = StubServer.start().store();
		Activity login = XidiStartTest.loginScreen();
		login.findViewById(R.id.login_reg).performClick();
		Activity register = Screens.next(login);
		assertTrue(register instanceof Activity_register);

		String phone = "13811112222";
		type(register, R.id.reg_phone, phone);
		click(register, R.id.reg_getyzma);
		String code = store.lastCode(phone);
		assertNotNull("no code sent", code);
		Button getCode = (Button) register.findViewById(R.id.reg_getyzma);
		// After the code request, the button is expected to show a countdown in the forties, for
		// example "(45)秒后重新获取", and to stay disabled while it runs.
		assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\(4\\d\\)秒后重新获取"));
		assertFalse(getCode.isEnabled());
		// reg_noagree opens a dialog titled "请先确定"; it is dismissed so that later dialog reads do
		// not see it.
		register.findViewById(R.id.reg_noagree).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals("请先确定", ((TextView) help.findViewById(R.id.txt_title)).getText().toString());
		help.dismiss();

		// The wrong code always differs from the real one: if the real code is "000000", "111111"
		// is used instead.
		String wrong = code.equals("000000") ? "111111" : "000000";
		type(register, R.id.reg_yzma, wrong);
		type(register, R.id.reg_passward, "secret1");
		type(register, R.id.reg_checkpassward, "secret1");
		assertEquals("验证码错误！", click(register, R.id.reg_finish));
		// A null next intent shows that the refused attempt opened no screen.
		assertNull(Shadows.shadowOf(register).getNextStartedActivity());

		type(register, R.id.reg_yzma, code);
		// The right code with empty passwords is still refused, with a toast that starts with
		// "密码不合法".
		type(register, R.id.reg_passward, "");
		type(register, R.id.reg_checkpassward, "");
		assertTrue(click(register, R.id.reg_finish).startsWith("密码不合法"));
		assertNull(Shadows.shadowOf(register).getNextStartedActivity());

		type(register, R.id.reg_passward, "secret1");
		type(register, R.id.reg_checkpassward, "secret1");
		click(register, R.id.reg_finish);
		// A second settle gives the successful registration time to start home before the intent
		// is read.
		Screens.settle(1500);
		Intent home = Shadows.shadowOf(register).getNextStartedActivity();
		assertNotNull("register opened no home", home);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The uid preference holds the new user's store id as a string, which shows the app saved
		// the session.
		assertEquals(String.valueOf(store.userByPhone(phone).id), APPContext.getInstance().getPreference("uid"));
		Robolectric.buildActivity(MainActivity.class, home).setup();
	}

	@Test
	public void loginRefusesWrongPasswordRemembersAndRoutesByRole() throws Exception {
		// The MEMBER role decides which home the login routes to; here that is MainActivity.
		XidiStore.User user = StubServer.start().store().addUser("13822223333", "secret6", XidiStore.MEMBER);
		Activity login = XidiStartTest.loginScreen();
		assertEquals("请输入帐号和密码！", click(login, R.id.login_login));

		type(login, R.id.login_account, user.phone);
		type(login, R.id.login_pad, "wrong66");
		assertEquals("密码错误！", click(login, R.id.login_login));
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());

		// The click on jzmmwz happens before the successful login, and the fresh login screen
		// below expects a checked login_checkbox and filled fields.
		login.findViewById(R.id.jzmmwz).performClick();
		type(login, R.id.login_pad, user.password);
		click(login, R.id.login_login);
		Intent home = Shadows.shadowOf(login).getNextStartedActivity();
		assertNotNull("login opened no home", home);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(login.isFinishing());
		Robolectric.buildActivity(MainActivity.class, home).setup();

		// Logging out of MainActivity (profile, RESULT_OK) opens login again: the fields are filled,
		// and the start after that stops at login.
		Activity again = Robolectric.buildActivity(Activity_login.class).setup().get();
		// A newly built login screen shows the phone and password saved by the earlier login.
		assertEquals(user.phone, ((EditText) again.findViewById(R.id.login_account)).getText().toString());
		assertEquals(user.password, ((EditText) again.findViewById(R.id.login_pad)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.login_checkbox)).isChecked());
		// A full start now stops at login rather than going on to home.
		assertTrue(XidiStartTest.start() instanceof Activity_login);

		// Pressing back on login shows the R.string.tc toast.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(again.getString(R.string.tc), ShadowToast.getTextOfLatestToast());
	}

	/** Logs in from the given login screen and returns the home it opened, built and shown. */
	private static Activity logIn(Activity login, String phone, String password) throws Exception {
		type(login, R.id.login_account, phone);
		type(login, R.id.login_pad, password);
		click(login, R.id.login_login);
		// Screens.next returns the screen the login started, so callers can check its type by
		// role.
		return Screens.next(login);
	}

	@Test
	public void findPasswordByPhoneCodeThenOnlyTheNewOneLogsIn() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13833334444", "oldpass", XidiStore.FRANCHISEE);
		Activity login = XidiStartTest.loginScreen();
		login.findViewById(R.id.login_getpsd).performClick();
		Activity find = Screens.next(login);
		assertTrue(find instanceof Activity_findPsd);
		View phoneTab = null;
		// The phone tab is whichever fragment is a phoneFragment; if none is found, phoneTab stays
		// null and the next line throws.
		for (Fragment f : ((FragmentActivity) find).getSupportFragmentManager().getFragments())
			if (f instanceof phoneFragment)
				phoneTab = f.getView();

		((EditText) phoneTab.findViewById(R.id.reg_phone)).setText(user.phone);
		phoneTab.findViewById(R.id.reg_getyzma).performClick();
		Screens.settle(1500);
		// The code comes from the store, as in registration.
		String code = store.lastCode(user.phone);
		assertNotNull("no code sent", code);
		((EditText) phoneTab.findViewById(R.id.reg_yzma)).setText(code);
		((EditText) phoneTab.findViewById(R.id.reg_passward)).setText("newpass");
		((EditText) phoneTab.findViewById(R.id.reg_checkpassward)).setText("newpass");
		// A correct code and matching passwords give the success toast and finish the recovery
		// screen.
		phoneTab.findViewById(R.id.reg_finish).performClick();
		Screens.settle(1500);
		assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(find.isFinishing());

		type(login, R.id.login_account, user.phone);
		type(login, R.id.login_pad, "oldpass");
		// The old password is refused after the reset, and only the new one opens the FRANCHISEE
		// home, Activity_garmentFranchisor.
		assertEquals("密码错误！", click(login, R.id.login_login));
		assertTrue(logIn(login, user.phone, "newpass") instanceof Activity_garmentFranchisor);
	}

	/** Opens the account popup of a role screen's title bar and clicks one of its items. */
	private static void accountPopup(Activity home, int item) {
		home.findViewById(R.id.title_next).performClick();
		// title_next opens a PopupWindow; the application shadow reports the latest one, which has
		// to be showing before its item is clicked.
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(item).performClick();
		Screens.settle(300);
	}

	@Test
	public void changePasswordThenLogoutReturnsToLogin() throws Exception {
		XidiStore.User user = StubServer.start().store().addUser("13844445555", "oldpass", XidiStore.FRANCHISEE);
		Activity home = logIn(XidiStartTest.loginScreen(), user.phone, user.password);
		accountPopup(home, R.id.alert_changepsd);
		Activity reset = Screens.next(home);
		assertTrue(reset instanceof Activity_resetPassward);
		type(reset, R.id.passward_reset_passward, "badpass");
		type(reset, R.id.passward_reset_newpassward, "newpass");
		type(reset, R.id.passward_reset_checkpassward, "newpass");
		// A wrong original password is refused first; the correct one then resets the password and
		// finishes the screen.
		assertEquals("原密码错误！", click(reset, R.id.passward_submit));
		type(reset, R.id.passward_reset_passward, "oldpass");
		assertEquals("密码重置成功！", click(reset, R.id.passward_submit));
		assertTrue(reset.isFinishing());

		// alert_exit finishes home and opens login.
		accountPopup(home, R.id.alert_exit);
		assertTrue(home.isFinishing());
		assertTrue(Screens.next(home) instanceof Activity_login);
		Activity login = XidiStartTest.start();
		// A fresh start stops at login, so the logout also cleared the saved login.
		assertTrue("the stored login is cleared", login instanceof Activity_login);
		type(login, R.id.login_account, user.phone);
		type(login, R.id.login_pad, "oldpass");
		assertEquals("密码错误！", click(login, R.id.login_login));
		assertTrue(logIn(login, user.phone, "newpass") instanceof Activity_garmentFranchisor);
	}

	@Test
	public void versionCheckOffersANewerVersionAndSaysWhenUpToDate() throws Exception {
		StubServer server = StubServer.start();
		XidiStore store = server.store();
		XidiStartTest.loginScreen();
		Screens.settle(1500);
		// With the store's version equal to the app's, the check at login shows no alert dialog.
		assertNull("same version, silent check", ShadowAlertDialog.getLatestAlertDialog());

		// Activity_mysetting opens the version screen without extras.
		Activity version = Robolectric.buildActivity(Activity_version.class).setup().get();
		// The version screen is built without extras, and a manual check says the app is up to
		// date.
		assertEquals("当前已是最新版本", click(version, R.id.v_update));

		// Raising the store's versionCode to 2 and setting a name and an URL on the server makes
		// the next check offer an update titled with that name.
		store.versionCode = 2;
		store.versionName = "1.1";
		store.versionUrl = server.url() + "/app.apk";
		click(version, R.id.v_update);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("发现新版本 1.1", Shadows.shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle(100);
		// The positive button starts an intent whose data is the store's versionUrl.
		assertEquals(store.versionUrl, Shadows.shadowOf(version).getNextStartedActivity().getDataString());

		// Resetting the recorded dialogs makes sure the dialog checked below was shown by this new
		// start.
		ShadowAlertDialog.reset();
		Activity login = XidiStartTest.start();
		assertTrue(login instanceof Activity_login);
		Screens.settle(1500);
		assertTrue("newer version offered at login", ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
