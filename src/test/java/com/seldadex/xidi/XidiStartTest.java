package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seldadex.xidi.activity.ActivityAdvs;
import com.seldadex.xidi.activity.Activity_garmentFranchisor;
import com.seldadex.xidi.activity.Activity_login;
import com.seldadex.xidi.activity.SplashActivity;
import com.seldadex.xidi.activity.base.APPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** The xidi start, from the launcher. */
@RunWith(AppTestRunner.class)
public class XidiStartTest {

	/** A start from the launcher: the screen that the splash opens. */
	static Activity start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		Screens.settle(2000);
		return Screens.next(splash);
	}

	/** From the launcher through the first-launch intro to the login screen. */
	static Activity loginScreen() throws Exception {
		Activity intro = start();
		assertTrue(String.valueOf(intro), intro instanceof ActivityAdvs);
		intro.findViewById(R.id.advs_enter).performClick();
		Activity login = Screens.next(intro);
		assertTrue(String.valueOf(login), login instanceof Activity_login);
		Screens.settle(300);
		return login;
	}

	/** Logs the user in on the login screen; the home it opens. */
	static Intent logIn(Activity login, XidiStore.User user) {
		((EditText) login.findViewById(R.id.login_account)).setText(user.phone);
		((EditText) login.findViewById(R.id.login_pad)).setText(user.password);
		// Forget what was started before (the list is the app's, not the screen's), so the home is the login's.
		Shadows.shadowOf(login).clearNextStartedActivities();
		login.findViewById(R.id.login_login).performClick();
		Intent home = null;
		for (int i = 0; i < 100 && home == null; i++) {
			Screens.settle(100);
			home = Shadows.shadowOf(login).getNextStartedActivity();
		}
		assertNotNull("login opened no home", home);
		return home;
	}

	/**
	 * Logs the user in on the login screen and shows the home it opens (the activity the intent names), once its
	 * requests are answered; the login screen's alert dialogs are forgotten, so the latest one is the home's.
	 */
	static ActivityController<? extends Activity> home(Activity login, XidiStore.User user) throws Exception {
		Intent intent = logIn(login, user);
		ShadowAlertDialog.reset();
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> home = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
		Screens.settle(2000);
		return home;
	}

	@Test
	public void freshInstallShowsIntroThenLogin() throws Exception {
		StubServer.start();
		Activity login = loginScreen();
		String shown = Screens.texts(login);
		assertTrue(shown, shown.contains("登录") && shown.contains("立即注册"));
		assertNotNull(login.findViewById(R.id.login_account));
	}

	@Test
	public void loginIsRememberedAtTheNextStart() throws Exception {
		XidiStore.User user = StubServer.start().store().addUser("13900000004", "secret4", 4);
		Intent home = logIn(loginScreen(), user);
		assertEquals(Activity_garmentFranchisor.class.getName(), home.getComponent().getClassName());
		assertEquals(String.valueOf(user.id), APPContext.getInstance().getPreference("uid"));

		assertTrue(start() instanceof Activity_garmentFranchisor);
	}
}
