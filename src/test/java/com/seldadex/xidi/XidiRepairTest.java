/*
 * Drives MainActivity's repair tab under Robolectric against StubServer: each test seeds the
 * XidiStore with a user, fault categories and sometimes a consumption, fills one of the tab's
 * forms, submits, and then checks the Repair record the store kept. The tab is reached through
 * XidiStartTest's launcher and login path. ActivitySelectPhoto and ShowImageActivity are built by
 * hand from the intents MainActivity starts for a result, and their results are fed back through
 * comeBack. Steps that wait on server answers poll with Screens.until or pause with Screens.settle
 * before asserting.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TabHost;

import com.seldadex.xidi.activity.ActivitySelectPhoto;
import com.seldadex.xidi.activity.Activity_baoxiu_rember;
import com.seldadex.xidi.activity.Activity_baoxiu_tuikuang;
import com.seldadex.xidi.activity.MainActivity;
import com.seldadex.xidi.activity.ShowImageActivity;
import com.seldadex.xidi.adapter.PhotoGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** MainActivity's repair tab (coupon repair with photos, card/coin refund, history with rating). */
@RunWith(AppTestRunner.class)
public class XidiRepairTest {

	/** From the launcher through login to MainActivity, then a tap on the repair tab. */
	private static ActivityController<? extends Activity> repairTab(XidiStore.User user) throws Exception {
		// home builds whatever activity the login intent names, so this fails early if a member's
		// login lands elsewhere; every lookup below assumes MainActivity's layout.
		ActivityController<? extends Activity> main = XidiStartTest.home(XidiStartTest.loginScreen(), user);
		assertEquals(MainActivity.class, main.get().getClass());
		((TabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
		Screens.settle(1500);
		return main;
	}

	/** The pager page of the repair tab that holds the view with this id. */
	private static View page(Activity main, int id) {
		// The pager can hold several pages at once, so each child is searched and the first one
		// containing the id is returned.
		ViewGroup pager = main.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(id) != null)
				return pager.getChildAt(i);
		// Naming the resource entry makes a failure read like "no page with bx_submit" rather than
		// a bare number.
		throw new AssertionError("no page with " + main.getResources().getResourceEntryName(id));
	}

	/** A photo taken with the camera, on the device's storage. */
	private static File cameraPhoto(String name) throws Exception {
		// The returned path is later matched with indexOf against the selector's and the form's
		// PhotoGridAdapter data, so it must be the same string the app lists. mkdirs creates the
		// camera folder on first use.
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
		file.getParentFile().mkdirs();
		// A real 64x48 JPEG at quality 90 gives the selector and the upload a decodable image
		// instead of an empty file.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** A tap on the item at position, once the list is laid out. */
	private static void click(AdapterView<?> list, int position) {
		// getChildAt counts only laid-out rows from the first visible one: position 5 with first
		// visible position 2 is child 3. A position with no visible row gives a null row.
		Screens.settle(100);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** Taps the add-photo cell of the page's grid, ticks the photo in the selector and comes back. */
	private static void addPhotos(ActivityController<? extends Activity> main, View page, int gridId, File... photos) throws Exception {
		// The tap must start ActivitySelectPhoto for a result; the assertion checks the target
		// class before the selector is built from that same intent, extras included.
		click((AdapterView<?>) page.findViewById(gridId), 0);
		ShadowActivity.IntentForResult request = Shadows.shadowOf(main.get()).getNextStartedActivityForResult();
		assertEquals(ActivitySelectPhoto.class.getName(), request.intent.getComponent().getClassName());
		Activity selector = Robolectric.buildActivity(ActivitySelectPhoto.class, request.intent).setup().get();
		Screens.settle(300);
		AdapterView<?> grid = selector.findViewById(R.id.select_photo_grid);
		// A photo missing from the selector's data gives indexOf -1.
		for (File photo : photos)
			click(grid, ((PhotoGridAdapter) grid.getAdapter()).getData().indexOf(photo.getPath()));
		// The done button finishes the selector with its result, which comeBack then hands to
		// MainActivity.
		selector.findViewById(R.id.select_photo_done).performClick();
		comeBack(main, request, selector);
	}

	/** Back on MainActivity with the result of the screen it started, as Android delivers it before resuming. */
	private static void comeBack(ActivityController<? extends Activity> main, ShadowActivity.IntentForResult request, Activity from) {
		// Only a finishing screen has a final result code and intent to deliver.
		assertTrue(from.isFinishing());
		// Later getNextStartedActivity and peekNextStartedActivity calls must see only what
		// MainActivity starts after this return.
		Shadows.shadowOf(main.get()).clearNextStartedActivities();
		// Pause, receiveResult, resume keeps Android's order, where onActivityResult runs before
		// onResume. The requesting intent lets the shadow find the request code it recorded.
		main.pause();
		Shadows.shadowOf(main.get()).receiveResult(request.intent, Shadows.shadowOf(from).getResultCode(),
				Shadows.shadowOf(from).getResultIntent());
		main.resume();
		Screens.settle(300);
	}

	/** The screen that the given one opens once the server has answered, shown with its own request answered too. */
	private static Activity nextScreen(Activity from) throws Exception {
		// Waits up to 3000 ms for a started activity, builds it with Screens.next, then allows
		// 1000 ms for that screen's own request.
		Screens.until(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null, 3000);
		Activity next = Screens.next(from);
		Screens.settle(1000);
		return next;
	}

	private static Calendar yesterday() {
		Calendar day = Calendar.getInstance();
		// Calendar.add moves across month and year ends, so the day picked in the forms is always
		// a valid one.
		day.add(Calendar.DATE, -1);
		return day;
	}

	/** The fault categories that get_went answers. */
	private static void faultTypes(XidiStore store, String... names) {
		// Clearing first makes the given names the whole list, in this order, which the spinner
		// index in the tests relies on.
		store.faultTypes.clear();
		store.faultTypes.addAll(java.util.Arrays.asList(names));
	}

	private static List<XidiStore.Repair> repairs(XidiStore store, XidiStore.User user) {
		// The filter on uid keeps records of other users in the store out of the count.
		return store.repairs.stream().filter(p -> p.uid == user.id).collect(Collectors.toList());
	}

	private static XidiStore.Repair onlyRepair(XidiStore store, XidiStore.User user) {
		List<XidiStore.Repair> mine = repairs(store, user);
		assertEquals(1, mine.size());
		return mine.get(0);
	}

	@Test
	public void couponRepairWithPhotoIsStoredAndRatedInHistory() throws Exception {
		// The consumption's 1234 is the same machine number typed into bx_num. Its addtime is
		// moved to yesterday so it matches the day picked below and appears on the refund screen.
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900001401", "secret6", XidiStore.MEMBER);
		faultTypes(store, "不脱水", "不进水");
		XidiStore.Consumption paid = store.addConsumption(user.id, 1234, 3, 1, false);
		paid.addtime = yesterday().getTimeInMillis();
		File photo = cameraPhoto("fault.jpg");

		ActivityController<? extends Activity> main = repairTab(user);
		View one = page(main.get(), R.id.bx_submit);
		Spinner faults = one.findViewById(R.id.baoxiu_spinner);
		// Two names were seeded, so index 1 is the second one, which setSelection(1) then picks.
		assertEquals(2, faults.getCount());
		assertEquals("不进水", faults.getAdapter().getItem(1));
		type(one, R.id.bx_num, "1234");
		faults.setSelection(1);
		type(one, R.id.bx_word, "洗到一半停了");
		Calendar day = yesterday();
		// Calendar.MONTH counts from zero, so one is added to pass the calendar month number.
		Screens.pickDate(one.findViewById(R.id.bx_date_button), day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
		addPhotos(main, one, R.id.baoxiu_myGrid1, photo);

		one.findViewById(R.id.bx_submit).performClick();
		// Submitting the coupon form does not store anything yet; it opens
		// Activity_baoxiu_tuikuang, which lists that day's consumptions and shows the paid
		// record's time.
		Activity refund = nextScreen(main.get());
		assertTrue(String.valueOf(refund), refund instanceof Activity_baoxiu_tuikuang);
		String shown = Screens.texts(refund);
		assertTrue(shown, shown.contains(XidiStore.time(paid.addtime)));
		((ListView) refund.findViewById(R.id.tuikuang_listliushui)).getChildAt(0).performClick();
		// With the first consumption row tapped, the search button sends the report and the screen
		// finishes once the server answers, which is waited on for up to 5000 ms.
		refund.findViewById(R.id.tuikuang_search).performClick();
		Screens.until(() -> refund.isFinishing(), 5000);

		XidiStore.Repair repair = onlyRepair(store, user);
		// This form stores type "1" and the card/coin form stores "2". The body joins the spinner
		// choice and the typed text with a dash, and consumeid is the picked consumption's id as a
		// string.
		assertEquals("1", repair.type);
		assertEquals(1234, repair.washerid);
		assertEquals("不进水-洗到一半停了", repair.body);
		assertEquals(String.valueOf(paid.id), repair.consumeid);
		// Both sides pass through XidiStore's day helpers, so the comparison does not depend on
		// the time format spendingtime was sent in.
		assertEquals(XidiStore.day(paid.addtime), XidiStore.normalizeDay(repair.spendingtime));
		assertEquals(1, repair.photos.size());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		one.findViewById(R.id.tv_baoxiu_rember).performClick();
		Activity history = nextScreen(main.get());
		assertTrue(String.valueOf(history), history instanceof Activity_baoxiu_rember);
		shown = Screens.texts(history);
		assertTrue(shown, shown.contains("不进水-洗到一半停了") && shown.contains("1234"));
		history.findViewById(R.id.lishi_evaluate).performClick();
		// The rating dialog is the latest one shown after the evaluate button on the history
		// screen.
		Dialog rate = ShadowDialog.getLatestDialog();
		((RatingBar) rate.findViewById(R.id.room_ratingbar)).setRating(4);
		rate.findViewById(R.id.btn_pos).performClick();
		Screens.until(() -> history.getString(R.string.pjcg).equals(ShadowToast.getTextOfLatestToast()), 3000);
		// The store keeps the score as a string, so it is parsed before comparing with the four
		// stars set on the RatingBar.
		assertEquals(4.0, Double.parseDouble(repair.score), 0.001);
		assertEquals(history.getString(R.string.pjcg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardRefundRequestIsStoredWithItsPhoto() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900001402", "secret6", XidiStore.MEMBER);
		faultTypes(store, "投币不启动");
		File kept = cameraPhoto("coin.jpg");
		// Two photos are added so that one can be removed through the viewer while the other is
		// uploaded.
		File removed = cameraPhoto("blurred.jpg");

		ActivityController<? extends Activity> main = repairTab(user);
		View two = page(main.get(), R.id.baoxiu2_submit);
		type(two, R.id.baoxiu2_num, "1234");
		Calendar day = yesterday();
		Screens.pickDate(two.findViewById(R.id.baoxiu2_choose_data), day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
		type(two, R.id.baoxiu2_money, "2");
		type(two, R.id.baoxiu2_account, "pay@example.com");
		type(two, R.id.baoxiu2_word, "投币后没反应");
		addPhotos(main, two, R.id.baoxiu_myGrid2, kept, removed);
		GridView grid = two.findViewById(R.id.baoxiu_myGrid2);
		// The adapter's data index doubles as the grid position, as in addPhotos, and tapping a
		// photo cell starts ShowImageActivity for a result.
		click(grid, ((PhotoGridAdapter) grid.getAdapter()).getData().indexOf(removed.getPath()));
		ShadowActivity.IntentForResult request = Shadows.shadowOf(main.get()).getNextStartedActivityForResult();
		Activity viewer = Robolectric.buildActivity(ShowImageActivity.class, request.intent).setup().get();
		// Delete asks for confirmation first; only the alert's positive button removes the photo
		// and finishes the viewer.
		viewer.findViewById(R.id.showimg_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle(100);
		comeBack(main, request, viewer);
		// Two cells are left: the add cell and the kept photo.
		assertEquals(2, grid.getCount());

		two.findViewById(R.id.baoxiu2_submit).performClick();
		// This form stores directly, with no refund screen, so completion is seen only as the tjcg
		// toast.
		Screens.until(() -> main.get().getString(R.string.tjcg).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(main.get().getString(R.string.tjcg), ShadowToast.getTextOfLatestToast());
		XidiStore.Repair refund = onlyRepair(store, user);
		assertEquals("2", refund.type);
		assertEquals(1234, refund.washerid);
		assertEquals("投币不启动-投币后没反应", refund.body);
		assertEquals("2", refund.refundamount);
		assertEquals("pay@example.com", refund.alipayaccount);
		assertEquals(XidiStore.day(yesterday().getTimeInMillis()), XidiStore.normalizeDay(refund.spendingtime));
		assertEquals(1, refund.photos.size());
		// After a successful submit the form clears its text field.
		assertEquals("", ((EditText) two.findViewById(R.id.baoxiu2_word)).getText().toString());
	}

	/** An empty fault text stops both forms; a day without consumption still reports after the app asks. */
	@Test
	public void emptyFaultTextIsRefusedAndRepairWithoutConsumptionAsksFirst() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900001403", "secret6", XidiStore.MEMBER);
		faultTypes(store, "不脱水");
		ActivityController<? extends Activity> main = repairTab(user);
		String fillAll = main.get().getString(R.string.qtxwzxx);

		View two = page(main.get(), R.id.baoxiu2_submit);
		type(two, R.id.baoxiu2_num, "1234");
		// Only the machine number is filled in, so the form must refuse with the qtxwzxx toast.
		two.findViewById(R.id.baoxiu2_submit).performClick();
		assertEquals(fillAll, ShadowToast.getTextOfLatestToast());

		View one = page(main.get(), R.id.bx_submit);
		type(one, R.id.bx_num, "1234");
		one.findViewById(R.id.bx_submit).performClick();
		assertEquals(fillAll, ShadowToast.getTextOfLatestToast());
		// After the refused submits, no screen was started and nothing reached the store.
		Screens.settle(500);
		assertNull(Shadows.shadowOf(main.get()).getNextStartedActivity());
		assertTrue(repairs(store, user).isEmpty());

		type(one, R.id.bx_word, "门打不开");
		one.findViewById(R.id.bx_submit).performClick();
		Activity refund = nextScreen(main.get());
		// With no consumption seeded for that day, the refund screen shows its none view instead
		// of rows.
		assertTrue(refund.findViewById(R.id.none).isShown());
		refund.findViewById(R.id.tuikuang_search).performClick();
		// Searching with nothing selected opens a dialog whose text must include
		// baoxiu_tuikuan_text; its positive button sends the report anyway.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(Screens.texts(ask.getWindow().getDecorView()).contains(refund.getString(R.string.baoxiu_tuikuan_text)));
		ask.findViewById(R.id.btn_pos).performClick();
		Screens.until(() -> refund.isFinishing(), 5000);
		XidiStore.Repair repair = onlyRepair(store, user);
		assertEquals("不脱水-门打不开", repair.body);
		// The report without a consumption is stored with an empty consumeid.
		assertEquals("", repair.consumeid);
	}
}
