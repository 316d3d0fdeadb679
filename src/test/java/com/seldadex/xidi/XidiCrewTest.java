/*
 * Tests the screens of the maintenance crew, starting from the Activity_maintenance_crews home.
 * The Config installs MachineStandIn.Socket as a shadow, so the app's machine link reaches a
 * MachineStandIn device set up by install, which records the last command it received. Each test
 * seeds StubServer's XidiStore with a crew user, machines and repairs, then logs in and opens a
 * tab or screen. It checks the result in both the store and the UI. Screens.until polls a
 * condition up to a time limit for work that finishes asynchronously; records and leaves read back
 * what the app stored, newest first.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.type;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldadex.xidi.activity.Activity_baoxiu_rember;
import com.seldadex.xidi.activity.Activity_login;
import com.seldadex.xidi.activity.Activity_maintenance_crews;
import com.seldadex.xidi.activity.Activity_maintenancesearch;
import com.seldadex.xidi.activity.Activity_qingjia;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MachineStandIn;
import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** The maintenance crew's screens (pid 5): service console, refunds, progress, service log, leave, machine history. */
@RunWith(AppTestRunner.class)
@Config(shadows = MachineStandIn.Socket.class)
public class XidiCrewTest {

	/** From the launcher through the intro and login to the crew's home. */
	private static Activity loginToCrews(XidiStore.User user) throws Exception {
		Activity crews = XidiStartTest.home(XidiStartTest.loginScreen(), user).get();
		assertEquals(Activity_maintenance_crews.class, crews.getClass());
		return crews;
	}

	/** Taps the tab with this index in the tab strip. */
	private static void tab(Activity crews, int index) {
		// The strip is the first child of the tabs view, and index picks one of its children. Tabs
		// 1, 2 and 3 are used for refunds, progress and the service log.
		ViewGroup strip = (ViewGroup) ((ViewGroup) crews.findViewById(R.id.tabs)).getChildAt(0);
		strip.getChildAt(index).performClick();
		Screens.settle(1000);
	}

	private static XidiStore.Machine machine(XidiStore store, long num, String mac) {
		XidiStore.Machine m = new XidiStore.Machine();
		m.num = num;
		m.koumode = mac;
		// Machines are keyed by number, which lets a rename be seen as the key moving to the new
		// number.
		store.machines.put(num, m);
		return m;
	}

	/** A member's request about a paid wash on machine num, not handled yet. */
	private static XidiStore.Repair repair(XidiStore store, XidiStore.User member, long num, String body) {
		// Each repair is tied to its own paid wash of 3; this amount is what the refund later adds
		// to the member's ticketsum.
		XidiStore.Consumption paid = store.addConsumption(member.id, num, 3, 1, false);
		XidiStore.Repair r = new XidiStore.Repair();
		r.id = store.nextId();
		r.uid = member.id;
		r.washerid = num;
		r.body = body;
		r.type = "1";
		// consumeid and spendingtime are taken from the paid consumption so the request refers to
		// that wash.
		r.consumeid = String.valueOf(paid.id);
		r.spendingtime = XidiStore.day(paid.addtime);
		r.addtime = System.currentTimeMillis();
		store.repairs.add(r);
		return r;
	}

	/** True when the latest dialog is showing and holds the view with this id. */
	private static boolean dialogShowing(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Requiring the view id keeps some other showing dialog from counting; a null dialog also
		// gives false.
		return d != null && d.isShowing() && d.findViewById(id) != null;
	}

	/** The popup window shown last. */
	private static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The stand-in server's service records of machine num (the store lives as long as the server). */
	private static List<XidiStore.ServiceRecord> records(XidiStore store, long num) {
		// Service records are matched by the machine number in washsn.
		return XidiStore.newestFirst(store.serviceRecords, r -> r.washsn == num);
	}

	private static List<XidiStore.Leave> leaves(XidiStore store, XidiStore.User user) {
		return XidiStore.newestFirst(store.leaves, l -> l.uid == user.id);
	}

	@Test
	public void crewSignsInAndRenamesAMachine() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User crew = store.addUser("13919500001", "secret5", XidiStore.CREW);
		XidiStore.Machine m = machine(store, 2345, "00:19:50:00:00:01");
		// The device name is "EGWASH1-" followed by the machine number zero-padded to eight
		// digits, together with the machine's MAC.
		MachineStandIn device = MachineStandIn.install("EGWASH1-00002345", m.koumode);

		Activity crews = loginToCrews(crew);
		type(crews.getWindow().getDecorView(), R.id.cet_connect_blue, "2345");
		TextView connect = crews.findViewById(R.id.tv_connect_blue);
		connect.performClick();
		// The connect button's text becomes "断开" once the link is up; the wait allows up to 20000
		// ms.
		Screens.until(() -> "断开".equals(connect.getText().toString()), 20000);
		GridView grid = crews.findViewById(R.id.gv_command);
		assertEquals("清洁", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_cmd)).getText().toString());
		// The first command cell is "清洁"; clicking its icon sends "RE" and stores one service
		// record whose fault is that label.
		grid.getChildAt(0).findViewById(R.id.iv_cmd).performClick();
		Screens.until(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

		assertEquals("RE", device.lastCommand);
		List<XidiStore.ServiceRecord> signIns = records(store, 2345);
		assertEquals(1, signIns.size());
		assertEquals("清洁", signIns.get(0).fault);

		// sign-in keeps the link open: rename (initialise) the machine
		crews.findViewById(R.id.csh).performClick();
		Screens.until(() -> dialogShowing(R.id.txt_alter), 20000);
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.txt_alter)).setText("2399");
		rename.findViewById(R.id.btn_pos).performClick();
		Screens.until(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertEquals("SA", device.lastCommand);
		// After "SA" the store holds the machine under 2399 and no longer under 2345; the keys are
		// long, hence the L suffix.
		assertTrue(store.machines.containsKey(2399L));
		assertFalse(store.machines.containsKey(2345L));
	}

	@Test
	public void crewAgreesToOneRefundAndRefusesAnother() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User crew = store.addUser("13919500002", "secret5", XidiStore.CREW);
		XidiStore.User member = store.addUser("13919500003", "secret6", XidiStore.MEMBER);
		machine(store, 2346, "00:19:50:00:00:02");
		XidiStore.Repair refused = repair(store, member, 2346, "没洗干净");
		// Two requests are added on the same machine; the first re_agree found in the list belongs
		// to the one added second.
		XidiStore.Repair agreed = repair(store, member, 2346, "洗到一半停了");

		Activity crews = loginToCrews(crew);
		tab(crews, 1);
		View list = crews.findViewById(R.id.listview);
		String shown = Screens.texts(list);
		assertTrue(shown, shown.contains("洗到一半停了") && shown.contains("没洗干净") && shown.contains("洗衣券消费"));
		list.findViewById(R.id.re_agree).performClick();
		Screens.until(() -> agreed.status != 0, 5000);
		Screens.settle(500);
		assertEquals(1, agreed.status);
		// Agreeing sets status 1 and refunds the 3 paid, so ticketsum goes from 0 to 3.0.
		assertEquals(3.0, member.ticketsum, 0.001);
		assertEquals("处理成功！", ShadowToast.getTextOfLatestToast());

		list.findViewById(R.id.re_refuse).performClick();
		Screens.until(() -> refused.status != 0, 5000);
		// Refusing sets status 3 and leaves ticketsum at 3.0.
		assertEquals(3, refused.status);
		assertEquals(3.0, member.ticketsum, 0.001);
	}

	@Test
	public void progressStepShowsInTheMembersRepairHistory() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User crew = store.addUser("13919500004", "secret5", XidiStore.CREW);
		XidiStore.User member = store.addUser("13919500005", "secret6", XidiStore.MEMBER);
		machine(store, 2347, "00:19:50:00:00:03");
		XidiStore.Repair r = repair(store, member, 2347, "不脱水");

		Activity crews = loginToCrews(crew);
		tab(crews, 2);
		View list = crews.findViewById(R.id.mt_listview);
		assertTrue(Screens.texts(list).contains("不脱水"));
		list.findViewById(R.id.lishi_prograss).performClick();
		PopupWindow wheel = popup();
		wheel.getContentView().findViewById(R.id.alertp_confirm).performClick();
		// The wait ends once schedule is no longer empty; confirming the popup sets it to "处理中".
		Screens.until(() -> !r.schedule.isEmpty(), 5000);
		assertEquals("处理中", r.schedule);

		// the crew logs out from the title menu; the member logs in and opens his repair history
		crews.findViewById(R.id.title_next).performClick();
		popup().getContentView().findViewById(R.id.alert_exit).performClick();
		Activity login = Screens.next(crews);
		assertTrue(String.valueOf(login), login instanceof Activity_login);
		// The member logs in after the crew logs out, and the repair history is expected to show
		// the progress set by the crew.
		XidiStartTest.logIn(login, member);
		Activity history = Robolectric.buildActivity(Activity_baoxiu_rember.class).setup().get();
		Screens.until(() -> Screens.texts(history).contains("不脱水"), 5000);
		String shown = Screens.texts(history);
		assertTrue(shown, shown.contains("不脱水") && shown.contains("处理中"));
	}

	@Test
	public void serviceLogIsStoredAndListedInTheMachineHistory() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User crew = store.addUser("13919500006", "secret5", XidiStore.CREW);
		machine(store, 2348, "00:19:50:00:00:04");

		Activity crews = loginToCrews(crew);
		tab(crews, 3);
		View page = crews.getWindow().getDecorView();
		type(page, R.id.ms_num, "2348");
		// The picked date is stored unpadded as "2016-3-5".
		Screens.pickDate(crews.findViewById(R.id.ms_fragment4_date), 2016, 3, 5);
		type(page, R.id.ms_content, "进水阀堵塞");
		type(page, R.id.ms_detail, "清理了进水阀");
		crews.findViewById(R.id.ms_upload).performClick();
		Screens.until(() -> !records(store, 2348).isEmpty(), 5000);
		Screens.settle(300);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// get(0) is the newest record for the machine, which here is the only one.
		XidiStore.ServiceRecord rec = records(store, 2348).get(0);
		assertEquals("2016-3-5", rec.servetime);
		assertEquals("进水阀堵塞", rec.fault);
		assertEquals("清理了进水阀", rec.servebody);

		crews.findViewById(R.id.maintance_search).performClick();
		Activity search = Screens.next(crews);
		assertTrue(String.valueOf(search), search instanceof Activity_maintenancesearch);
		type(search.getWindow().getDecorView(), R.id.ms_num, "2348");
		// The results are read only after gs_img1 is clicked, and they must contain the stored
		// fault, work done and date.
		search.findViewById(R.id.ms_search).performClick();
		Screens.settle(1000);
		search.findViewById(R.id.gs_img1).performClick();
		String shown = Screens.texts(search);
		assertTrue(shown, shown.contains("进水阀堵塞") && shown.contains("清理了进水阀") && shown.contains("2016-3-5"));
	}

	@Test
	public void leaveRequestIsStoredAndListed() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User crew = store.addUser("13919500007", "secret5", XidiStore.CREW);

		Activity crews = loginToCrews(crew);
		crews.findViewById(R.id.qingjia).performClick();
		Activity leave = Screens.next(crews);
		assertTrue(String.valueOf(leave), leave instanceof Activity_qingjia);
		Screens.settle(500);
		Screens.pickDate(leave.findViewById(R.id.gc_time1), 2016, 4, 1);
		Screens.pickDate(leave.findViewById(R.id.gc_time2), 2016, 4, 2);
		type(leave.getWindow().getDecorView(), R.id.wxy_word, "家里有事");
		leave.findViewById(R.id.wxy_submit).performClick();
		Screens.until(() -> !leaves(store, crew).isEmpty(), 5000);
		Screens.settle(1000);

		List<XidiStore.Leave> mine = leaves(store, crew);
		assertEquals(1, mine.size());
		// leavetime holds the first picked date.
		assertEquals("2016-4-1", mine.get(0).leavetime);
		assertEquals("家里有事", mine.get(0).body);
		String shown = Screens.texts(leave.findViewById(R.id.wxy_listview));
		assertTrue(shown, shown.contains("家里有事") && shown.contains("2016-4-1"));
	}

	@Test
	public void machineHistoryFromARefundListsServicesAndStoresAnEdit() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User crew = store.addUser("13919500008", "secret5", XidiStore.CREW);
		XidiStore.User member = store.addUser("13919500009", "secret6", XidiStore.MEMBER);
		XidiStore.Machine m = machine(store, 2349, "00:19:50:00:00:05");
		m.washtype = "XQB60";
		m.trolmode = "蓝牙";
		XidiStore.ServiceRecord rec = new XidiStore.ServiceRecord();
		rec.washsn = 2349;
		rec.servetime = "2016-2-1";
		rec.fault = "排水慢";
		rec.servebody = "换了排水管";
		store.serviceRecords.add(rec);
		repair(store, member, 2349, "排不了水");

		Activity crews = loginToCrews(crew);
		tab(crews, 1);
		// re_num in the refund list opens the same Activity_maintenancesearch screen, already
		// filled for that request's machine.
		crews.findViewById(R.id.listview).findViewById(R.id.re_num).performClick();
		Activity history = Screens.next(crews);
		assertTrue(String.valueOf(history), history instanceof Activity_maintenancesearch);
		Screens.settle(1000);
		history.findViewById(R.id.gs_img1).performClick();
		String shown = Screens.texts(history);
		assertTrue(shown, shown.contains("排水慢") && shown.contains("换了排水管") && shown.contains("XQB60"));

		View page = history.getWindow().getDecorView();
		type(page, R.id.gs_xh, "XQB70");
		type(page, R.id.gs_kzms, "投币");
		type(page, R.id.gs_kfms, "00:19:50:00:00:06");
		history.findViewById(R.id.bt_save).performClick();
		// Saving writes the model, control mode and MAC into the machine's washtype, trolmode and
		// koumode.
		Screens.until(() -> "XQB70".equals(m.washtype), 5000);
		assertEquals("XQB70", m.washtype);
		assertEquals("投币", m.trolmode);
		assertEquals("00:19:50:00:00:06", m.koumode);
	}

	@Test
	public void incompleteFormsAreRefusedWithTheAppsMessage() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User crew = store.addUser("13919500010", "secret5", XidiStore.CREW);

		Activity crews = loginToCrews(crew);
		tab(crews, 3);
		// With only the machine number filled, the upload is refused with the R.string.qtxwzxx
		// toast and no record is stored.
		type(crews.getWindow().getDecorView(), R.id.ms_num, "2350");
		crews.findViewById(R.id.ms_upload).performClick();
		assertEquals(crews.getString(R.string.qtxwzxx), ShadowToast.getTextOfLatestToast());

		crews.findViewById(R.id.qingjia).performClick();
		Activity leave = Screens.next(crews);
		Screens.settle(500);
		Screens.pickDate(leave.findViewById(R.id.gc_time1), 2016, 4, 1);
		Screens.pickDate(leave.findViewById(R.id.gc_time2), 2016, 4, 2);
		// A reason made only of spaces is refused with the same toast, and no leave is stored.
		type(leave.getWindow().getDecorView(), R.id.wxy_word, "   ");
		leave.findViewById(R.id.wxy_submit).performClick();
		Screens.settle(500);
		assertEquals(leave.getString(R.string.qtxwzxx), ShadowToast.getTextOfLatestToast());
		assertTrue(leaves(store, crew).isEmpty());
		assertTrue(records(store, 2350).isEmpty());
	}
}
