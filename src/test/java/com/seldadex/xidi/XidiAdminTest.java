/*
 * Tests the homes of the two admin roles: Activity_admin with its report and complaints, and
 * Activity_admin2 with complaint forwarding and repairs. seed empties the store's washes and
 * complaints, then adds a project, one machine, a member with three washes and one complaint. The
 * report sums expected here come only from these washes. home goes from the launcher through login
 * and checks the exact home class. forwardScreen and forward drive the forwarding screen, and each
 * assertion reads the toast shown last.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.text;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.seldadex.xidi.activity.Activity_admin;
import com.seldadex.xidi.activity.Activity_admin2;
import com.seldadex.xidi.activity.Activity_zhuangfa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** The homes of pid 1 (Activity_admin) and pid 2 (Activity_admin2). */
@RunWith(AppTestRunner.class)
public class XidiAdminTest {

	/**
	 * The only washes and complaints of the store (it lives as long as the JVM): a project with one
	 * machine, a member of it (phone) with two paid washes and a free one, and his complaint.
	 */
	private static XidiStore.Advice seed(XidiStore store, String phone, String complaint) {
		// The store outlives each test, so earlier tests' washes and complaints are cleared;
		// otherwise they would change the report sums.
		store.consumptions.clear();
		store.advices.clear();
		XidiStore.Project p = new XidiStore.Project();
		p.id = store.nextId();
		// Appending the project id keeps the name distinct across tests that share the store.
		p.name = "东区" + p.id;
		store.projects.put(p.id, p);
		XidiStore.Machine m = new XidiStore.Machine();
		// The machine number is 100000 plus the project id; the admin2 test rebuilds the same
		// number from the member's projectId.
		m.num = 100000 + p.id;
		m.projectId = p.id;
		store.machines.put(m.num, m);
		XidiStore.User member = store.addUser(phone, "secret6", XidiStore.MEMBER);
		member.projectId = p.id;
		// The report below shows fin_sum 5.5 = 3 + 2.5 from the two calls with false, and fin_use
		// 6.5, which adds the 1 from the call with true.
		store.addConsumption(member.id, m.num, 3, 1, false);
		store.addConsumption(member.id, m.num, 2.5, 1, false);
		store.addConsumption(member.id, m.num, 1, 3, true);
		return XidiFranchisorTest.complaint(store, member, complaint);
	}

	/** From the launcher through login to the role's home, of the given type, built and shown. */
	private static ActivityController<? extends Activity> home(XidiStore.User user, Class<? extends Activity> type)
			throws Exception {
		ActivityController<? extends Activity> home = XidiStartTest.home(XidiStartTest.loginScreen(), user);
		// The class must match exactly, so a home of another role fails here.
		assertEquals(type, home.get().getClass());
		return home;
	}

	/** Opens the forward screen of the first complaint on admin2's list. */
	private static Activity forwardScreen(Activity admin2) throws Exception {
		// jms_zhuangfa acts on the first complaint in admin2's list; the screen it opens must be
		// Activity_zhuangfa.
		admin2.findViewById(R.id.jms_zhuangfa).performClick();
		Activity forward = Screens.next(admin2);
		assertTrue(String.valueOf(forward), forward instanceof Activity_zhuangfa);
		return forward;
	}

	/** Types the member number and nick, confirms, and returns the toast shown last. */
	private static String forward(Activity forward, String number, String nick) {
		((EditText) forward.findViewById(R.id.num)).setText(number);
		((EditText) forward.findViewById(R.id.name)).setText(nick);
		forward.findViewById(R.id.ok).performClick();
		// The 1500 settle gives the server's reply time to show its toast before it is read.
		Screens.settle(1500);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void adminSeesReportOfStoredWashesZeroForAnEmptyRangeAndComplaints() throws Exception {
		XidiStore store = StubServer.start().store();
		seed(store, "13900000106", "洗衣机不出水");
		Activity admin = home(store.addUser("13900000101", "secret1", XidiStore.ADMIN), Activity_admin.class).get();

		String shown = Screens.texts(admin);
		assertTrue(shown, shown.contains("财务报表") && shown.contains("投诉处理") && shown.contains("洗衣机不出水"));
		assertEquals("5.5", text(admin, R.id.fin_sum));
		assertEquals("6.5", text(admin, R.id.fin_use));
		// hnum counts the seeded complaints, of which there is exactly one.
		assertEquals("1", text(admin, R.id.hnum));

		((EditText) admin.findViewById(R.id.gc_time1)).setText("2000-1-1");
		((EditText) admin.findViewById(R.id.gc_time2)).setText("2000-1-31");
		admin.findViewById(R.id.search_Btn).performClick();
		Screens.settle(1500);
		assertEquals("0", text(admin, R.id.fin_sum));
		assertEquals("0", text(admin, R.id.fin_use));

		// The first back press only warns and keeps the home open; the second finishes it.
		admin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(admin.isFinishing());
		admin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(admin.isFinishing());
	}

	@Test
	public void admin2ForwardsAComplaintToACrewMemberAndSeesRepairs() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.Advice complaint = seed(store, "13900000116", "洗衣机不排水");
		XidiStore.User crew = store.addUser("13900000105", "secret5", XidiStore.CREW);
		crew.nick = "老王";
		XidiStore.Repair r = new XidiStore.Repair();
		r.id = store.nextId();
		r.uid = complaint.uid;
		// washerid is rebuilt as 100000 plus the member's projectId, which is the seeded machine's
		// number.
		r.washerid = 100000 + store.users.get(complaint.uid).projectId;
		r.body = "不脱水";
		r.schedule = "处理中";
		// Assigning the repair to the crew user lets admin2's list show the crew's nick next to
		// it.
		r.maintenanceUid = crew.id;
		r.addtime = System.currentTimeMillis();
		store.repairs.add(r);
		ActivityController<? extends Activity> controller =
				home(store.addUser("13900000102", "secret2", XidiStore.ADMIN2), Activity_admin2.class);
		Activity admin2 = controller.get();
		String shown = Screens.texts(admin2);
		assertTrue(shown, shown.contains("洗衣机不排水") && shown.contains("不脱水") && shown.contains("老王"));

		Activity forward = forwardScreen(admin2);
		assertEquals("转发成功！", forward(forward, crew.phone, "老王"));
		assertTrue(forward.isFinishing());
		// A successful forward sets the complaint's assignee to the crew user's id.
		assertEquals(crew.id, complaint.assignee);

		// Pausing and resuming makes admin2 reload its list, where the forwarded complaint no
		// longer shows.
		controller.pause().resume();
		Screens.settle(1500);
		assertFalse(Screens.texts(admin2).contains("洗衣机不排水"));
	}

	@Test
	public void forwardRefusesAMissingUnknownOrMisnamedMemberAndCancelKeepsTheComplaint() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.Advice complaint = seed(store, "13900000126", "洗衣机漏水");
		XidiStore.User crew = store.addUser("13900000125", "secret5", XidiStore.CREW);
		crew.nick = "老李";
		Activity admin2 = home(store.addUser("13900000122", "secret2", XidiStore.ADMIN2), Activity_admin2.class).get();

		Activity forward = forwardScreen(admin2);
		// Three refusals in turn: an empty number, a number unknown to the store, and a nick that
		// does not match the member's.
		assertEquals("请输入会员号！", forward(forward, "", "老李"));
		assertEquals("该会员不存在！", forward(forward, "13900009999", ""));
		assertEquals("会员姓名不正确！", forward(forward, crew.phone, "老王"));
		assertFalse(forward.isFinishing());
		forward.findViewById(R.id.cancle).performClick();
		assertTrue(forward.isFinishing());
		// An assignee of 0 means the complaint was never forwarded, so cancel left it on admin2's
		// list.
		assertEquals(0, complaint.assignee);
		assertTrue(Screens.texts(admin2).contains("洗衣机漏水"));
	}
}
