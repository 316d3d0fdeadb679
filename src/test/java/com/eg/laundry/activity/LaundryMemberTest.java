package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.eg.laundry.activity.LaundryLoginTest.until;
import static testutil.Screens.dialogTexts;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.eg.laundry.bluetooth.BluetoothAdapterUtil;

import stubserver.LaundryRemoteService;
import stubserver.MachineStandIn;
import stubserver.StubServer;
import testutil.AppTestRunner;
import testutil.Screens;

/** A laundry member's machines, wash, spin, dry, countdown alarm and profile, from the launcher. */
@RunWith(AppTestRunner.class)
@Config(shadows = MachineStandIn.Socket.class)
public class LaundryMemberTest {

	/**
	 * A fresh install adds the paired washer, connects, washes; the charge is stored, the countdown's end rings, and
	 * the next start lists the machine again.
	 */
	@Test
	public void memberAddsMachineWashesAndTheCountdownRings() throws Exception {
		MachineStandIn washer = MachineStandIn.install("EGWASH-1001", "00:11:22:33:44:01");
		LaundryRemoteService.Member member = member("13800000021", 5);
		MainActivity main = home(member);
		assertEquals(0, machines(main).getAdapter().getCount());
		addPairedMachines(main);
		connect(main, "00001001");
		command(main, 0);
		assertTrue(dialogTexts(), dialogTexts().contains("洗涤时间\t30:00"));
		press(ShadowAlertDialog.getLatestAlertDialog());
		until(() -> main.findViewById(R.id.rl_countdown_circle).isShown());

		assertEquals("WS", washer.lastCommand);
		assertEquals(4.0, member.tickets, 0.001);
		assertEquals("4.0", text(main, R.id.tv_left_laundry_tickets));
		assertEquals("洗涤剩余时间", text(main, R.id.tv_countdown_tip));
		assertTrue(text(main, R.id.tv_countdown_remain).matches("30 : 00|29 : [0-5]\\d"));

		Intent alarm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(30, alarm.getIntExtra(CountDownAlarmService.EXTRA_COUNTDOWN_TIME, 0));
		ring(alarm);
		ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
		assertTrue(main.findViewById(R.id.ll_normal).isShown());

		MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
		assertEquals(1, machines(again).getAdapter().getCount());
		row(again, "00001001");
	}

	/** A dry takes the minutes typed in the confirm dialog; the dryer runs them and the countdown shows them. */
	@Test
	public void dryRunsTheTypedTime() throws Exception {
		MachineStandIn dryer = MachineStandIn.install("EGSTOVE-1002", "00:11:22:33:44:02");
		LaundryRemoteService.Member member = member("13800000022", 5);
		MainActivity main = home(member);
		addPairedMachines(main);
		connect(main, "00001002");
		command(main, 2);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		EditText minutes = (EditText) confirm.findViewById(R.id.et_duration);
		assertEquals("60", minutes.getText().toString());
		minutes.setText("45");
		assertEquals("烘干时间\t45:00", text(confirm.getWindow().getDecorView(), R.id.tv_countdown));
		press(confirm);
		until(() -> main.findViewById(R.id.rl_countdown_circle).isShown());

		assertEquals("ST", dryer.lastCommand);
		assertEquals(45, dryer.lastArgument);
		assertEquals(3.5, member.tickets, 0.001);
		assertEquals("烘干剩余时间", text(main, R.id.tv_countdown_tip));
		assertTrue(text(main, R.id.tv_countdown_remain).matches("45 : 00|44 : [0-5]\\d"));
	}

	/**
	 * Refusals: too few tickets for a wash (the app's dialog), a faulty machine (the report prompt, before any
	 * charge) and a spin the service refuses to charge (three tries, then the app's message); no command is run.
	 */
	@Test
	public void refusalsChargeAndRunNothing() throws Exception {
		MachineStandIn washer = MachineStandIn.install("EGWASH-1003", "00:11:22:33:44:03");
		LaundryRemoteService.Member member = member("13800000023", 0.5);
		MainActivity main = home(member);
		addPairedMachines(main);
		connect(main, "00001003");
		command(main, 0);
		assertTrue(dialogTexts(), dialogTexts().contains(main.getString(R.string.not_enough_funds_tip)));
		ShadowDialog.getLatestDialog().dismiss();

		washer.faulty = true;
		command(main, 1);
		press(ShadowAlertDialog.getLatestAlertDialog());
		until(() -> dialogTexts().contains(main.getString(R.string.report_error_tip)));
		assertTrue(dialogTexts(), dialogTexts().contains(main.getString(R.string.report_error_tip)));
		ShadowDialog.getLatestDialog().dismiss();

		washer.faulty = false;
		member.tickets = 0; // spent elsewhere since the balance was shown
		connect(main, "00001003");
		command(main, 1);
		press(ShadowAlertDialog.getLatestAlertDialog());
		until(() -> dialogTexts().contains("扣费失败，请确认网络通畅"));
		assertTrue(dialogTexts(), dialogTexts().contains("扣费失败，请确认网络通畅"));
		assertEquals("", washer.lastCommand);
		assertEquals(0, member.tickets, 0.001);
		assertEquals("0.5", text(main, R.id.tv_left_laundry_tickets));
	}

	/**
	 * The profile shows the account; an edit is stored by the service and shown after the app starts again. A new
	 * member may change the enrol year, birthday and project once: they are locked after that save.
	 */
	@Test
	public void profileEditIsStoredAndShownAfterRestart() throws Exception {
		LaundryRemoteService.Member member = member("13800000024", 5);
		member.name = "李四";
		member.hobby = "跑步";
		member.college = 1;
		member.inschool = 2014;
		member.sex = "男";
		MainActivity main = home(member);
		MyselfInfoActivity info = profile(main);
		assertEquals("李四", text(info, R.id.et_username));
		assertEquals("跑步", text(info, R.id.et_hobby));
		assertEquals("2014", text(info, R.id.et_year));
		assertEquals("一号校区", ((Spinner) info.findViewById(R.id.sp_project)).getSelectedItem().toString());

		assertTrue(info.findViewById(R.id.ll_birthday).isEnabled() && info.findViewById(R.id.et_year).isEnabled());

		type(info, R.id.et_year, "3000");
		info.findViewById(R.id.btn_modify_or_save).performClick();
		info.findViewById(R.id.btn_modify_or_save).performClick();
		assertEquals("请填写有效的入学年份", ShadowToast.getTextOfLatestToast());
		assertNull(info.infoLoader);
		type(info, R.id.et_year, "2015");
		type(info, R.id.et_username, "李小四");
		type(info, R.id.et_hobby, "游泳");
		((RadioGroup) info.findViewById(R.id.rg_gender)).check(R.id.rb_female);
		info.findViewById(R.id.btn_modify_or_save).performClick();
		until(info::isFinishing);
		assertEquals("用户信息提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李小四", member.name);
		assertEquals("游泳", member.hobby);
		assertEquals("女", member.sex);
		assertEquals("secret", member.password);
		assertEquals(Integer.valueOf(2015), member.inschool);

		MyselfInfoActivity again = profile(home(member));
		assertEquals("李小四", text(again, R.id.et_username));
		assertEquals("游泳", text(again, R.id.et_hobby));
		assertEquals(R.id.rb_female, ((RadioGroup) again.findViewById(R.id.rg_gender)).getCheckedRadioButtonId());
		assertFalse(again.findViewById(R.id.ll_birthday).isEnabled() || again.findViewById(R.id.et_year).isEnabled()
				|| again.findViewById(R.id.sp_project).isEnabled());
	}

	/** A phone has one Bluetooth adapter, which BluetoothAdapterUtil keeps from its first use; Robolectric makes one a test. */
	@Before
	public void oneAdapter() {
		ReflectionHelpers.setStaticField(BluetoothAdapterUtil.class, "adapter", BluetoothAdapter.getDefaultAdapter());
	}

	// ---------------------------------------------------------------- helpers

	static LaundryRemoteService.Member member(String phone, double tickets) {
		StubServer.start();
		LaundryRemoteService.Member member = LaundryRemoteService.get().addMember(phone, "secret", 1);
		member.tickets = tickets;
		return member;
	}

	/** From the launcher the member logs in; the main screen it opens. */
	static MainActivity home(LaundryRemoteService.Member member) {
		return home(member, MainActivity.class);
	}

	/** From the launcher the user logs in; the home screen of the user's role, which must be this one. */
	static <T extends Activity> T home(LaundryRemoteService.Member user, Class<T> screen) {
		Intent home = LaundryLoginTest.login(LaundryLoginTest.launch(), user.phone, user.password);
		assertEquals(screen.getName(), home.getComponent().getClassName());
		T shown = Robolectric.buildActivity(screen, home).setup().get();
		Screens.settle(200);
		return shown;
	}

	/** "搜索": the pairing tip, on to the system's Bluetooth settings and back; the paired machines are listed. */
	static void addPairedMachines(Activity main) {
		main.findViewById(R.id.btn_search).performClick();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Shadows.shadowOf(tip).getMessage().toString().contains("配对密码431572"));
		press(tip);
		ShadowActivity.IntentForResult settings = Shadows.shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.intent.getAction());
		Shadows.shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		Screens.settle(100);
	}

	/** Taps the machine's "连接" and waits until it reads "断开". */
	static void connect(Activity main, String number) {
		row(main, number).findViewById(R.id.tv_connect_btn).performClick();
		until(() -> "断开".equals(text(row(main, number), R.id.tv_connect_btn)));
		assertEquals("断开", text(row(main, number), R.id.tv_connect_btn));
	}

	/** Taps a command of the grid (0 wash, 1 spin, 2 dry) once it is enabled. */
	static void command(Activity main, int position) {
		GridView grid = (GridView) main.findViewById(R.id.gv_command);
		until(() -> child(grid, position).findViewById(R.id.iv_cmd).isEnabled());
		View icon = child(grid, position).findViewById(R.id.iv_cmd);
		assertTrue("command " + position + " is disabled", icon.isEnabled());
		icon.performClick();
		Screens.settle(100);
	}

	/** Starts the alarm service as the app did and lets its alarm, due in 30 minutes, go off: it rings. */
	private static void ring(Intent start) {
		Robolectric.buildService(CountDownAlarmService.class, start).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Activity.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(30, (alarm.getTriggerAtMs() - System.currentTimeMillis() + 30000) / 60000);
		Intent arrived = Shadows.shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildService(CountDownAlarmService.class, arrived).create().startCommand(0, 2);
		ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE));
		assertEquals(1, notifications.size());
		assertEquals(Notification.DEFAULT_SOUND, notifications.getAllNotifications().get(0).defaults & Notification.DEFAULT_SOUND);
	}

	private static MyselfInfoActivity profile(MainActivity main) throws Exception {
		main.findViewById(R.id.btn_myself_info).performClick();
		MyselfInfoActivity info = (MyselfInfoActivity) Screens.next(main);
		until(() -> info.projects != null);
		Screens.settle(100);
		return info;
	}

	private static ListView machines(Activity main) {
		return (ListView) main.findViewById(R.id.lv_machines);
	}

	/** The row of the machine with this number. */
	static View row(Activity main, String number) {
		return row(machines(main), R.id.tv_machine_no, number);
	}

	/** The row of the list whose view with this id shows text; null when none. */
	static View rowOrNull(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = child(list, i);
			if (text.equals(text(row, id))) {
				return row;
			}
		}
		return null;
	}

	static View row(ListView list, int id, String text) {
		View row = rowOrNull(list, id, text);
		assertNotNull("no row shows " + text, row);
		return row;
	}

	/** The child of a list or grid, laid out tall enough to show every row (the tests share one store, so lists grow). */
	static View child(android.widget.AbsListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		return list.getChildAt(position);
	}

	/** Taps the dialog's positive button. */
	static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle(100);
	}
}
