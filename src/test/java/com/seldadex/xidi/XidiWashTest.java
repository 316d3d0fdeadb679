/*
 * Drives a logged-in member's wash tab against the stub server's store and the MachineStandIn
 * socket shadow, then checks both what the screen shows and what the store recorded. Each test
 * puts its users, redeem codes and machines into the store before logging in through
 * XidiStartTest, since the balance shown is read at login. The helpers type into views, tap them
 * and then poll with until, which lets the main looper and the clock run. until gives up quietly
 * once its time is spent, so the assertions after a wait are what fail a test.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.dialogTexts;
import static testutil.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldadex.xidi.activity.Activity_TimeAlert;
import com.seldadex.xidi.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.MachineStandIn;
import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** Balance and redeem, and a machine's connection, wash and countdown, on MainActivity's wash tab. */
@RunWith(AppTestRunner.class)
@Config(shadows = MachineStandIn.Socket.class)
public class XidiWashTest {

	/** From the launcher through the intro and login to the home of a member. */
	static Activity loginToMain(XidiStore.User user) throws Exception {
		Activity main = XidiStartTest.home(XidiStartTest.loginScreen(), user).get();
		assertEquals(MainActivity.class, main.getClass());
		return main;
	}

	/**
	 * Redeeming adds the code's tickets to the free count: 2 + 10 gives 12, both in the view and
	 * in the store. A code counts once: a second use and an unknown code each toast an error and
	 * leave 12.
	 */
	@Test
	public void balanceShownAndRedeemCodeRaisesIt() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900000006", "secret6", XidiStore.MEMBER);
		user.ticketsum = 5;
		user.freesum = 2;
		XidiStore.RedeemCode code = new XidiStore.RedeemCode();
		code.sn = "GIFT10";
		code.tickets = 10;
		store.redeemCodes.put(code.sn, code);

		Activity main = loginToMain(user);
		assertEquals("5", text(main, R.id.xiyi_restjuan));
		assertEquals("2", text(main, R.id.xiyi_freejuan));

		redeem(main, "GIFT10");
		assertEquals("获取成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("12", text(main, R.id.xiyi_freejuan));
		assertEquals(12.0, user.freesum, 0.001);

		redeem(main, "GIFT10");
		assertEquals("兑换码已被使用！", ShadowToast.getTextOfLatestToast());
		redeem(main, "NOSUCH");
		assertEquals("兑换码不存在！", ShadowToast.getTextOfLatestToast());
		assertEquals("12", text(main, R.id.xiyi_freejuan));
	}

	/**
	 * Charging spends free tickets before paid ones: with 2 free, 5 paid and a price of 3, free
	 * goes from 2 to 0 and paid from 5 to 4. The test reads this from both the store and the two
	 * balance views.
	 */
	@Test
	public void washByMachineNumberChargesAndCountsDown() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900000016", "secret6", XidiStore.MEMBER);
		user.ticketsum = 5;
		user.freesum = 2;
		XidiStore.Machine m = machine(store, 1234, "00:11:22:33:44:55");
		MachineStandIn device = MachineStandIn.install("EGWASH1-00001234", m.koumode);

		Activity main = loginToMain(user);
		connect(main, "1234");
		// The connect button's text turning to "断开" is what marks a live connection.
		until(() -> "断开".equals(text(main, R.id.tv_connect_blue)));
		commandIcon(main, 0).performClick();
		until(() -> dialogTexts().contains("3.0"));
		String confirm = dialogTexts();
		assertTrue(confirm, confirm.contains("3.0") && confirm.contains("1.0"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		until(() -> "4".equals(text(main, R.id.xiyi_restjuan)));
		// Gives the requests that follow the charge time to reach the store before it is
		// inspected.
		Screens.settle(1500);

		assertEquals("WS", device.lastCommand);
		// Exactly one consumption record for this user, so confirming charges once.
		assertEquals(1, store.consumptions.stream().filter(c -> c.uid == user.id).count());
		assertTrue(store.operationLogs.stream().anyMatch(l -> l.uid == user.id && l.los.contains("click_operation1")));
		assertEquals(0.0, user.freesum, 0.001);
		assertEquals(4.0, user.ticketsum, 0.001);
		assertEquals("4", text(main, R.id.xiyi_restjuan));
		assertEquals("0", text(main, R.id.xiyi_freejuan));
		// About 1.5 s into a one-minute wash, the leading field of the remaining time is still 00.
		assertTrue(tab(main).findViewById(R.id.rl_countdown_circle).isShown());
		String countdown = ((TextView) tab(main).findViewById(R.id.tv_countdown_remain)).getText().toString();
		assertTrue(countdown, countdown.startsWith("00 : "));

		// A minute of clock ends the one-minute wash: the wash fragment's ringPlayer plays the
		// ringtone AppTestRunner registers, and the activity starts Activity_TimeAlert for a
		// result.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		Fragment wash = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
		assertTrue(((MediaPlayer) ReflectionHelpers.getField(wash, "ringPlayer")).isPlaying());
		Intent alert = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Activity_TimeAlert.class.getName(), alert.getComponent().getClassName());
		// Robolectric records the start but does not launch the activity, so the alert is built
		// here from the same intent.
		Activity shown = Robolectric.buildActivity(Activity_TimeAlert.class, alert).setup().get();
		assertTrue(Screens.texts(shown).contains(shown.getString(R.string.xywb)));
		// After another minute with no tap, the alert finishes itself with result code 2.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(shown.isFinishing());
		assertEquals(2, Shadows.shadowOf(shown).getResultCode());

		// A second machine, reached after the first wash has ended, must still connect and take a
		// wash.
		XidiStore.Machine next = machine(store, 1236, "00:11:22:33:44:57");
		MachineStandIn nextDevice = MachineStandIn.install("EGWASH1-00001236", next.koumode);
		connect(main, "1236");
		until(() -> "断开".equals(text(main, R.id.tv_connect_blue)));
		// The dialog from before the tap is kept so that the wait below ends only on a new confirm
		// dialog, not on one left over.
		Dialog first = ShadowDialog.getLatestDialog();
		commandIcon(main, 0).performClick();
		until(() -> ShadowDialog.getLatestDialog() != first && dialogTexts().contains("3.0"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		until(() -> "WS".equals(nextDevice.lastCommand));
		assertEquals("WS", nextDevice.lastCommand);
	}

	/**
	 * Nothing is charged when the number has no machine, or when the store's ticket count has
	 * dropped below the price after the balance was shown.
	 */
	@Test
	public void unknownMachineAndTooFewTicketsChargeNothing() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900000026", "secret6", XidiStore.MEMBER);
		user.ticketsum = 5;
		XidiStore.Machine m = machine(store, 1235, "00:11:22:33:44:56");
		MachineStandIn device = MachineStandIn.install("EGWASH2-00001235", m.koumode);

		Activity main = loginToMain(user);
		connect(main, "9999");
		// 9999 has no machine in the store, so the app only toasts an error.
		until(() -> "该设备不存在！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该设备不存在！", ShadowToast.getTextOfLatestToast());

		connect(main, "1235");
		until(() -> "断开".equals(text(main, R.id.tv_connect_blue)));
		user.ticketsum = 1; // spent elsewhere since the balance was shown
		commandIcon(main, 0).performClick();
		until(() -> dialogTexts().contains("3.0"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		// With 1 ticket against a price of 3, the app shows R.string.yebz in a new dialog instead
		// of sending a command.
		until(() -> dialogTexts().contains(main.getString(R.string.yebz)));
		assertTrue(dialogTexts(), dialogTexts().contains(main.getString(R.string.yebz)));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		Screens.settle(500);
		// Confirming that dialog switches MainActivity to tab 3.
		assertEquals(3, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		// The device got no command, no consumption was stored and the ticket count stayed at 1.
		assertEquals("", device.lastCommand);
		assertEquals(0, store.consumptions.stream().filter(c -> c.uid == user.id).count());
		assertEquals(1.0, user.ticketsum, 0.001);
	}

	/** A washer in the stand-in store: 1 minute, 3 tickets a wash. */
	static XidiStore.Machine machine(XidiStore store, long num, String mac) throws Exception {
		XidiStore.Machine m = new XidiStore.Machine();
		m.num = num;
		m.koumode = mac;
		m.washtime = 1;
		m.washprice = 3;
		// Three tulist entries, pic1 to pic3, each with empty picture and title fields.
		for (int i = 1; i <= 3; i++) {
			JSONObject pic = new JSONObject();
			pic.put("pic" + i, "");
			pic.put("pic" + i + "_no", "");
			pic.put("title", "");
			m.tulist.put(pic);
		}
		store.machines.put(num, m);
		return m;
	}

	/** Types the machine number into the header and taps "连接". */
	static void connect(Activity main, String number) {
		((EditText) main.findViewById(R.id.cet_connect_blue)).setText(number);
		main.findViewById(R.id.tv_connect_blue).performClick();
	}

	/** Lets the app run (at most 20 s of its time) until the condition holds. */
	static void until(BooleanSupplier done) {
		// Screens.until settles in 100 ms steps and returns without failing once 20 s of clock
		// pass, so callers check the condition themselves afterwards.
		Screens.until(done, 20000);
	}

	/**
	 * The icon inside the child at position in the shown tab's command grid; in these tests,
	 * tapping position 0 opens the confirm dialog that ends in a WS command.
	 */
	static View commandIcon(Activity main, int position) {
		GridView grid = (GridView) tab(main).findViewById(R.id.gv_command);
		return grid.getChildAt(position).findViewById(R.id.iv_cmd);
	}

	/** The shown tab's view (activity_main also holds the laundry app's views, hidden in xidi). */
	private static View tab(Activity main) {
		return main.findViewById(R.id.contentLayout);
	}

	/** "获取免费券": types the code into the dialog and confirms. */
	private static void redeem(Activity main, String sn) {
		main.findViewById(R.id.btn_xiyi_input).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.txt_alter)).setText(sn);
		// Toasts are counted before confirming so the wait ends on this redeem's toast, even when
		// it repeats the text of the previous one.
		int toasts = ShadowToast.shownToastCount();
		d.findViewById(R.id.btn_pos).performClick();
		until(() -> ShadowToast.shownToastCount() > toasts);
		// Extra time after the toast, before the caller reads xiyi_freejuan.
		Screens.settle(1000);
	}
}
