/*
 * Robolectric tests of the finance, partner and garment franchisor home screens, run against an
 * in-memory store behind a stub server. Each test seeds projects, machines, members, consumption,
 * complaints or repairs into the store through the static helpers. It then logs in through
 * XidiStartTest and drives the real screens with clicks, tab taps and chooser picks. Assertions
 * read both the shown texts and the store, so a passing test shows that a screen action reached
 * the store. The click and chooser helpers settle after each action, and the assertions that
 * follow depend on that wait.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.text;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldadex.xidi.activity.Activity_finance;
import com.seldadex.xidi.activity.Activity_garmentFranchisor;
import com.seldadex.xidi.activity.Activity_login;
import com.seldadex.xidi.activity.Activity_partner;
import com.seldadex.xidi.fragment.garmentFranchisor_three_Fragment;
import com.seldadex.xidi.fragment.garmentFranchisor_two_Fragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** The finance and partner homes and the garment franchisor home. */
@RunWith(AppTestRunner.class)
public class XidiFranchisorTest {

	/** A machine of a project (made when new) in the stand-in store. */
	private static void machine(XidiStore store, long num, int projectId, String projectName) {
		// The project is stored under its id first, and the machine then points to it through
		// projectId; chooseProject later finds the project in the chooser by this same name.
		XidiStore.Project p = new XidiStore.Project();
		p.id = projectId;
		p.name = projectName;
		store.projects.put(projectId, p);
		XidiStore.Machine m = new XidiStore.Machine();
		m.num = num;
		m.projectId = projectId;
		store.machines.put(num, m);
	}

	/**
	 * Adds a member with a fixed password and ties it to one project; the tests then charge
	 * consumption to this member's id.
	 */
	private static XidiStore.User member(XidiStore store, String phone, int projectId) {
		XidiStore.User member = store.addUser(phone, "secret6", XidiStore.MEMBER);
		member.projectId = projectId;
		return member;
	}

	/** A complaint of the author's in the stand-in store, not handled yet. */
	static XidiStore.Advice complaint(XidiStore store, XidiStore.User author, String content) {
		// Each call takes a fresh id from store.nextId and stamps the current time, so every call
		// adds a separate complaint. The returned object is the one added to store.advices, so a
		// test can read its replies and handled flag after the screen acts on it.
		XidiStore.Advice a = new XidiStore.Advice();
		a.id = store.nextId();
		a.uid = author.id;
		a.content = content;
		a.addtime = System.currentTimeMillis();
		store.advices.add(a);
		return a;
	}

	private static void click(View view) {
		// Every click waits through Screens.settle(1500) before returning, so callers can assert
		// on what the click produced without adding their own wait.
		view.performClick();
		Screens.settle(1500);
	}

	private static View dialogView(int id) {
		// Looks only in the most recent dialog, so it must be called after the click that shows
		// that dialog.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Taps the tab of the tab strip that has this title. */
	private static void tab(View root, String title) {
		// Walks the whole view tree depth first and clicks every TextView whose text equals the
		// title, going on after a match. When nothing matches, nothing is clicked and no error is
		// raised.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(title))
			click(root);
		else if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				tab(((ViewGroup) root).getChildAt(i), title);
	}

	private static View page(Activity home, Class<? extends Fragment> type) {
		// Returns the view of the first attached fragment of that type; this is how the tests
		// reach a tab page after tab() has switched to it.
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return f.getView();
		// Null when no such fragment is attached, so a caller that uses the result directly fails
		// with a NullPointerException.
		return null;
	}

	/** The rows of a page's pull-to-refresh list. */
	private static int rows(View page) {
		// The pull-to-refresh widget holds the real ListView, whose adapter is expected to be a
		// HeaderViewListAdapter wrapping the page's own adapter.
		ListAdapter rows = ((PullToRefreshListView) page.findViewById(R.id.listview)).getRefreshableView().getAdapter();
		// Counts only the wrapped adapter, so header and footer views are left out; an unwrapped
		// adapter would make the cast throw ClassCastException.
		return ((HeaderViewListAdapter) rows).getWrappedAdapter().getCount();
	}

	/** Opens the project chooser and taps the project of that name. */
	private static void chooseProject(Activity home, int chooser, String name) {
		// The chooser opens as a popup window, which Robolectric records as the application's
		// latest popup.
		click(home.findViewById(chooser));
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.pop_listview);
		// Every item equal to the name is clicked, with getView building a row for the click and
		// the position doubling as the row id; a name that is not in the list leads to no click at
		// all.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(list.getAdapter().getItem(i)))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Screens.settle(1500);
	}

	@Test
	public void financeAndPartnerHomesShowFiguresOfTheStoredConsumption() throws Exception {
		// Two projects with one machine each; the member belongs to 1701, but consumption is
		// charged on machines of both projects.
		XidiStore store = StubServer.start().store();
		machine(store, 917001, 1701, "一七园区");
		machine(store, 917002, 1702, "一七北区");
		XidiStore.User member = member(store, "13917000006", 1701);
		// For project 1701 the rows carry 3 and 2 as their third argument, so the expected figures
		// below are fin_use 5 = 3 + 2 and fin_sum 3, which matches only the row added with false.
		// Project 1702 gets the single row with 4.
		store.addConsumption(member.id, 917001, 3, 1, false);
		store.addConsumption(member.id, 917001, 2, 1, true);
		store.addConsumption(member.id, 917002, 4, 3, false);
		XidiStore.User finance = store.addUser("13917000003", "secret3", XidiStore.FINANCE);
		XidiStore.User partner = store.addUser("13917000007", "secret7", XidiStore.PARTNER);
		// The partner is tied to 1702 alone, which is why its home later shows mc_sum 4 and a
		// single record.
		partner.projectIds.add(1702);

		Activity login = XidiStartTest.loginScreen();
		// The raised versionCode lasts only while the finance home opens, so that its version
		// check shows an alert; the finally block restores 1 even if the login throws, before the
		// partner logs in later.
		store.versionCode = 2;
		Activity home;
		try {
			home = XidiStartTest.home(login, finance).get();
		} finally {
			store.versionCode = 1;
		}
		assertTrue(home instanceof Activity_finance);
		assertTrue("its version check works", ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Finance reports on every project, the seeded ones among them.
		assertTrue(text(home, R.id.fin_sum), Double.parseDouble(text(home, R.id.fin_sum)) >= 7);

		// Filtering on 一七园区 narrows the figures to the two 1701 rows.
		chooseProject(home, R.id.fin_filter, "一七园区");
		assertEquals("3", text(home, R.id.fin_sum));
		assertEquals("5", text(home, R.id.fin_use));
		assertEquals("1", text(home, R.id.hnum));
		// search_Btn applies the filter before the record list is expanded; two records are
		// expected, showing machine 917001.
		click(home.findViewById(R.id.search_Btn));
		click(home.findViewById(R.id.fin_moreClick));
		ListView records = (ListView) home.findViewById(R.id.listMore);
		assertEquals(2, records.getAdapter().getCount());
		assertTrue(Screens.texts(records), Screens.texts(records).contains("917001"));

		// A range in January 2001 is expected to exclude every seeded row, so after the search
		// every figure and the record list fall to 0.
		Screens.pickDate(home.findViewById(R.id.gc_time1), 2001, 1, 1);
		Screens.pickDate(home.findViewById(R.id.gc_timeBtn), 2001, 1, 31);
		// The end date shows as year-month-day with no zero padding.
		assertEquals("2001-1-31", text(home, R.id.gc_time2));
		click(home.findViewById(R.id.search_Btn));
		assertEquals("0", text(home, R.id.fin_sum));
		assertEquals("0", text(home, R.id.fin_use));
		assertEquals("0", text(home, R.id.hnum));
		assertEquals(0, records.getAdapter().getCount());

		// The account popup logs out; the partner logs in.
		home.findViewById(R.id.title_next).performClick();
		// No settle follows the title click, so the exit button on the latest popup is clicked
		// straight away; Screens.next then returns the screen the finance home started.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.alert_exit).performClick();
		login = Screens.next(home);
		assertTrue(login instanceof Activity_login);
		home = XidiStartTest.home(login, partner).get();
		assertTrue(home instanceof Activity_partner);
		assertEquals("4", text(home, R.id.mc_sum));
		// The settle button is expected to be hidden on the partner home.
		assertFalse("partners do not settle", home.findViewById(R.id.gar_jiesuan).isShown());
		click(home.findViewById(R.id.fin_moreTitle));
		assertEquals(1, ((ListView) home.findViewById(R.id.listMore)).getAdapter().getCount());
	}

	@Test
	public void franchisorSettlesRepliesToComplaintsAndFollowsRepairs() throws Exception {
		// One project, one machine and the member's two rows of 3 and 2. The franchisee owns 1801,
		// so mc_sum and mc_rest both show 3, the row added with false, and two records are listed.
		XidiStore store = StubServer.start().store();
		machine(store, 918001, 1801, "一八园区");
		XidiStore.User member = member(store, "13918000006", 1801);
		store.addConsumption(member.id, 918001, 3, 1, false);
		store.addConsumption(member.id, 918001, 2, 1, true);
		// A T+1 rate of 0.01, which the home shows as 1.0%.
		store.rates.put("t1", 0.01);
		XidiStore.Advice advice = complaint(store, member, "洗衣机漏水");
		// A repair for the same member and machine; the 故障进度 tab is expected to list it with the
		// member's phone and the machine number.
		XidiStore.Repair repair = new XidiStore.Repair();
		repair.id = store.nextId();
		repair.uid = member.id;
		repair.washerid = 918001;
		repair.body = "不脱水";
		repair.type = "1";
		store.repairs.add(repair);
		XidiStore.User franchisee = store.addUser("13918000004", "secret4", XidiStore.FRANCHISEE);
		franchisee.projectIds.add(1801);

		Activity home = XidiStartTest.home(XidiStartTest.loginScreen(), franchisee).get();
		assertTrue(home instanceof Activity_garmentFranchisor);
		assertEquals("3", text(home, R.id.mc_sum));
		assertEquals("3", text(home, R.id.mc_rest));
		assertEquals("1", text(home, R.id.hnum));
		assertEquals("1.0%", text(home, R.id.t1));
		click(home.findViewById(R.id.fin_moreTitle));
		assertEquals(2, ((ListView) home.findViewById(R.id.listMore)).getAdapter().getCount());

		// Settlement: T+1 costs 1% of the 3 unsettled.
		click(home.findViewById(R.id.gar_jiesuan));
		click(dialogView(R.id.js_t1));
		assertEquals("T+1", ((TextView) dialogView(R.id.s_type)).getText().toString());
		// The payout shown is 3 × (1 − 0.01) = 2.97, while the cash row stored below keeps the
		// full 3.
		assertEquals("2.97", ((TextView) dialogView(R.id.d_sjzf)).getText().toString());
		click(dialogView(R.id.btn_pos));
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		// The settlement is read as the last entry of store.cash, so this relies on nothing else
		// adding cash in between.
		XidiStore.Cash settled = store.cash.get(store.cash.size() - 1);
		assertEquals(franchisee.id, settled.uid);
		assertEquals(3, settled.amount, 0.001);

		// Tabs are switched by their visible titles, and page() then finds the complaints
		// fragment's view.
		tab(home.getWindow().getDecorView(), "投诉处理");
		View complaints = page(home, garmentFranchisor_two_Fragment.class);
		assertEquals("洗衣机漏水", text(complaints, R.id.jms_content));
		// The reply button opens a dialog without a settle, and the text is typed into that dialog
		// before confirming.
		complaints.findViewById(R.id.jms_reply).performClick();
		((EditText) dialogView(R.id.txt_reply)).setText("已派人维修");
		click(dialogView(R.id.btn_pos));
		assertEquals("处理成功！", ShadowToast.getTextOfLatestToast());
		// The reply lands on the same Advice object seeded above, and the handled complaint leaves
		// the page's list empty.
		assertEquals("已派人维修", advice.replies.get(0).replycontent);
		assertEquals(0, rows(complaints));

		tab(home.getWindow().getDecorView(), "故障进度");
		// The page's texts come back joined by newlines, as the expected string shows, so labels
		// and values alternate line by line.
		String repairs = Screens.texts(page(home, garmentFranchisor_three_Fragment.class));
		assertTrue(repairs, repairs.contains("报修人：\n13918000006\n机号：\n918001"));
		assertTrue(repairs, repairs.contains("不脱水"));
	}

	@Test
	public void refusedSettlementAndEmptyReplyChangeNothing() throws Exception {
		// A complaint but no consumption, so there is nothing to settle.
		XidiStore store = StubServer.start().store();
		machine(store, 919001, 1901, "一九园区");
		XidiStore.Advice advice = complaint(store, member(store, "13919000006", 1901), "烘干不热");
		XidiStore.User franchisee = store.addUser("13919000004", "secret4", XidiStore.FRANCHISEE);
		franchisee.projectIds.add(1901);
		// The cash count taken before the attempt proves that the refused settlement adds no row.
		int cash = store.cash.size();

		Activity home = XidiStartTest.home(XidiStartTest.loginScreen(), franchisee).get();
		assertEquals("0", text(home, R.id.mc_rest));
		click(home.findViewById(R.id.gar_jiesuan));
		// T+2 this time; with 0 to settle, confirming is refused with a toast whichever rate is
		// chosen.
		click(dialogView(R.id.js_t2));
		click(dialogView(R.id.btn_pos));
		assertEquals("没有可结算的金额！", ShadowToast.getTextOfLatestToast());
		assertEquals(cash, store.cash.size());

		tab(home.getWindow().getDecorView(), "投诉处理");
		View complaints = page(home, garmentFranchisor_two_Fragment.class);
		complaints.findViewById(R.id.jms_reply).performClick();
		// Confirming with the reply box left empty is refused; the complaint stays unhandled and
		// remains the list's one row.
		click(dialogView(R.id.btn_pos));
		assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
		assertFalse(advice.handled);
		assertEquals(1, rows(complaints));
	}
}
