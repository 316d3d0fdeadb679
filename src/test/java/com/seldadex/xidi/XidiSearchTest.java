/*
 * Drives the search tab against StubServer with a store seeded by seed: one project, two buildings
 * and three machines in three states (idle, faulty, busy for twenty minutes). After login through
 * XidiWashTest, tab index 1 holds a fragment whose child fragments are the two pages: one searches
 * by machine number, the other by a project and building picked from popups. A ListView's rows are
 * read by forcing measure and layout and joining each row's texts into one line, so assertions
 * compare exactly what the rows show.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.seldadex.xidi.fragment.search_one_Fragment;
import com.seldadex.xidi.fragment.search_two_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** The search tab, by machine number and by project and building. */
@RunWith(AppTestRunner.class)
public class XidiSearchTest {

	/** A member of a project with two buildings and three machines: 7101 idle and 7102 under repair in the first, 7103 in use in the second. */
	private static XidiStore.User seed(String phone) {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser(phone, "secret6", XidiStore.MEMBER);
		// Ids come from the store's nextId, and the user's projectId ties the member to this
		// project, whose name the project popup must list.
		XidiStore.Project p = new XidiStore.Project();
		p.id = store.nextId();
		p.name = "东区公寓";
		store.projects.put(p.id, p);
		user.projectId = p.id;
		XidiStore.Building a = building(store, p, "1号楼"), b = building(store, p, "2号楼");
		machine(store, 7101, a, "一层东");
		machine(store, 7102, a, "一层西").faulty = true;
		// busyUntil twenty minutes ahead is what the busy machine's row reports as remaining
		// minutes in the first test.
		machine(store, 7103, b, "二层").busyUntil = System.currentTimeMillis() + 20 * 60000;
		return user;
	}

	private static XidiStore.Building building(XidiStore store, XidiStore.Project p, String name) {
		XidiStore.Building b = new XidiStore.Building();
		b.id = store.nextId();
		b.name = name;
		b.projectId = p.id;
		store.buildings.put(b.id, b);
		return b;
	}

	private static XidiStore.Machine machine(XidiStore store, long num, XidiStore.Building b, String site) {
		XidiStore.Machine m = new XidiStore.Machine();
		m.num = num;
		m.projectId = b.projectId;
		m.buildingId = b.id;
		m.site = site;
		// Machines are keyed by number, so a repeated number would replace the earlier machine.
		store.machines.put(num, m);
		return m;
	}

	/** Logs in and taps the search tab (查询). */
	private static FragmentActivity searchTab(XidiStore.User user) throws Exception {
		FragmentActivity main = (FragmentActivity) XidiWashTest.loginToMain(user);
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		Screens.settle(1000);
		return main;
	}

	/** The view of the search tab's page of the given type. */
	private static View page(FragmentActivity main, Class<?> type) {
		// contentLayout holds the current tab's fragment, and the pages are its child fragments.
		// The first fragment of the given class provides the view.
		Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
		for (Fragment f : tab.getChildFragmentManager().getFragments())
			if (type.isInstance(f))
				return f.getView();
		throw new AssertionError("no page " + type);
	}

	/** Types the number on the first page and taps 查询. */
	private static View searchNumber(FragmentActivity main, String number) {
		View page = page(main, search_one_Fragment.class);
		((EditText) page.findViewById(R.id.search_num)).setText(number);
		page.findViewById(R.id.search_one).performClick();
		// The wait covers the server's answer before the caller reads the list.
		Screens.settle(1500);
		return page;
	}

	/** The rows the page's list shows, one a line. */
	private static String rows(View page) {
		return rows((ListView) page.findViewById(R.id.search_listview));
	}

	private static String rows(ListView list) {
		// Rows exist as children only after layout: a fixed 480 px width and up to 4000 px of
		// height make every row of these short lists a child, while an unlaid list would report no
		// children.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			out.append(Screens.texts(list.getChildAt(i)).replace('\n', ' ').trim()).append('\n');
		return out.toString();
	}

	/** Opens the page's project or building popup and picks the row with the given text. */
	private static void pick(View page, int field, String text) {
		page.findViewById(field).performClick();
		Screens.settle(1000);
		// The popup window is found through the application's shadow, since it belongs to no
		// activity.
		View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView list = (ListView) popup.findViewById(R.id.pop_listview);
		String shown = rows(list);
		// The text must equal a whole row, and the row's index is also passed as its item id.
		int row = Arrays.asList(shown.split("\n")).indexOf(text);
		assertTrue(shown, row >= 0);
		list.performItemClick(list.getChildAt(row), row, row);
	}

	@Test
	public void machineNumberAndProjectBuildingListMachinesWithState() throws Exception {
		FragmentActivity main = searchTab(seed("13900001301"));

		String found = rows(searchNumber(main, "7101"));
		// Exact equality also proves that only one row, for 7101, is listed.
		assertEquals("位置： 一层东 机号： 7101 使用者： 空闲中\n", found);

		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		View two = page(main, search_two_Fragment.class);
		pick(two, R.id.search_num1, "东区公寓");
		pick(two, R.id.search_num2, "1号楼");
		two.findViewById(R.id.search_Btn).performClick();
		Screens.settle(1500);
		String shown = rows(two);
		assertTrue(shown, shown.contains("一层东 机号： 7101 使用者： 空闲中") && shown.contains("一层西 机号： 7102 使用者： 维修中"));
		// The first building's search must leave out 7103, which belongs to the second building.
		assertTrue(shown, !shown.contains("7103"));

		pick(two, R.id.search_num2, "2号楼");
		two.findViewById(R.id.search_Btn).performClick();
		Screens.settle(1500);
		assertTrue(rows(two), rows(two).contains("二层 机号： 7103 使用者： 剩余20分钟"));
	}

	@Test
	public void unknownOrEmptyNumberListsNothing() throws Exception {
		FragmentActivity main = searchTab(seed("13900001302"));
		// A working search first shows that the list is emptied by the unknown number rather than
		// never filled.
		assertTrue(rows(searchNumber(main, "7101")).contains("7101"));

		View page = searchNumber(main, "9999");
		assertEquals("", rows(page));
		// An unknown number clears the list and shows the mygdl toast; an empty number shows
		// qtxwzxx.
		assertEquals(main.getString(R.string.mygdl), ShadowToast.getTextOfLatestToast());

		searchNumber(main, "");
		assertEquals(main.getString(R.string.qtxwzxx), ShadowToast.getTextOfLatestToast());
	}
}
