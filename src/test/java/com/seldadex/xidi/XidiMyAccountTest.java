/*
 * Robolectric tests of the member's account area: ticket transfers between members, the transfer
 * records, the contacts drawn from past transfers, and suggestions with photos and replies. Each
 * test seeds members in the stub server's store, logs in through XidiStartTest and moves from
 * screen to screen with the helpers here. Robolectric records started activities instead of
 * running them, so each helper reads the captured intent and builds the next activity from it.
 * Where a screen waits for a result, the result is fed back by hand. Assertions check both the
 * shown texts and the users, transfers and advices in the store.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.seldadex.xidi.activity.ActivitySelectPhoto;
import com.seldadex.xidi.activity.Activity_contactPerson;
import com.seldadex.xidi.activity.Activity_login;
import com.seldadex.xidi.activity.Activity_my;
import com.seldadex.xidi.activity.Activity_myaccount;
import com.seldadex.xidi.activity.Activity_mysuggest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** Contacts, suggestions, transfer and records in the "my" area. */
@RunWith(AppTestRunner.class)
public class XidiMyAccountTest {

	private static XidiStore.User member(XidiStore store, String phone, String nick, double tickets) {
		// The password is "pw" plus the phone from index 7 on, for example 13700010001 gives
		// pw0001, and a phone shorter than 7 characters would throw. The tests pass user.password
		// rather than rebuilding it.
		XidiStore.User user = store.addUser(phone, "pw" + phone.substring(7), XidiStore.MEMBER);
		user.nick = nick;
		user.ticketsum = tickets;
		return user;
	}

	/** The wash tab's head icon: the "my" screen. */
	private static Activity my(Activity main) {
		// MainActivity starts the my screen for a result; the intent is taken from the shadow and
		// the screen is built from it, because Robolectric only records the start.
		main.findViewById(R.id.title_next).performClick();
		Intent opened = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Activity_my.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(Activity_my.class, opened).setup().get();
	}

	/** Logs out on the "my" screen (RESULT_OK, on which MainActivity opens login): the login screen. */
	private static Activity logOut(Activity my) {
		// Confirming the dialog must set RESULT_OK, but nothing delivers that result to
		// MainActivity here, so a fresh login screen is built directly.
		my.findViewById(R.id.my_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(my).getResultCode());
		return Robolectric.buildActivity(Activity_login.class).setup().get();
	}

	/** "My account" on the "my" screen. */
	private static ActivityController<Activity_myaccount> account(Activity my) {
		my.findViewById(R.id.my_myaccount).performClick();
		// getNextStartedActivity consumes the recorded intent, so each call needs its own click;
		// the settle gives the new screen time to respond before callers read it.
		Intent opened = Shadows.shadowOf(my).getNextStartedActivity();
		ActivityController<Activity_myaccount> account = Robolectric.buildActivity(Activity_myaccount.class, opened).setup();
		Screens.settle(1000);
		return account;
	}

	/** Fills the transfer form, submits it and answers the password dialog; the toast shown last. */
	private static String transfer(Activity account, String phone, String sum, String password) {
		type(account, R.id.account_account, phone);
		type(account, R.id.account_num, sum);
		account.findViewById(R.id.account_submit).performClick();
		// The password dialog is the latest one shown after submit; after it is confirmed and
		// settled, the last toast is the outcome text that the tests compare.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_alter)).setText(password);
		dialog.findViewById(R.id.btn_pos).performClick();
		Screens.settle(1500);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the records tab. */
	private static String records(Activity account) {
		((ViewPager) account.findViewById(R.id.pager)).setCurrentItem(1);
		// Page 1 of the pager is the records tab; the texts are read from the whole activity, not
		// from that page alone.
		Screens.settle(300);
		return Screens.texts(account);
	}

	/** The account screen's title button: the contacts screen, with its list loaded. */
	private static Activity contacts(ActivityController<Activity_myaccount> account) throws Exception {
		account.get().findViewById(R.id.title_next).performClick();
		// The account screen is paused before Screens.next, so the contacts test can resume it
		// afterwards and see the picked contact in the form.
		account.pause();
		Activity contacts = Screens.next(account.get());
		assertTrue(String.valueOf(contacts), contacts instanceof Activity_contactPerson);
		Screens.settle(1500);
		return contacts;
	}

	@Test
	public void transferFiveTicketsMovesThemAndShowsInBothRecordsAndContacts() throws Exception {
		XidiStore store = StubServer.start().store();
		// Alice starts with 20 tickets and Bob with 0, so a 5-ticket transfer should leave 15 and
		// 5.
		XidiStore.User alice = member(store, "13700010001", "张三", 20);
		XidiStore.User bob = member(store, "13700010002", "李四", 0);

		Activity main = XidiStartTest.home(XidiStartTest.loginScreen(), alice).get();
		Activity my = my(main);
		assertEquals("成功！", transfer(account(my).get(), bob.phone, "5", alice.password));
		assertEquals(15, alice.ticketsum, 0.001);
		assertEquals(5, bob.ticketsum, 0.001);
		// A new account screen opened after the transfer is expected to list the outgoing 5 under
		// Bob's nick with a minus sign, and the contacts to include Bob.
		ActivityController<Activity_myaccount> again = account(my);
		String shown = records(again.get());
		assertTrue(shown, shown.contains("李四-转出") && shown.contains("-5"));
		shown = Screens.texts(contacts(again));
		assertTrue(shown, shown.contains("李四") && shown.contains(bob.phone));

		// Alice's my screen is reused to log out; Bob then sees the same transfer as incoming,
		// under Alice's nick with a plus sign.
		Activity bobsMain = XidiStartTest.home(logOut(my), bob).get();
		shown = records(account(my(bobsMain)).get());
		assertTrue(shown, shown.contains("张三-转入") && shown.contains("+5"));
	}

	@Test
	public void transferRefusedForUnknownPhoneOrWrongPassword() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User alice = member(store, "13700020001", "张三", 20);
		XidiStore.User bob = member(store, "13700020002", "李四", 0);
		Activity account = account(my(XidiStartTest.home(XidiStartTest.loginScreen(), alice).get())).get();

		// With the right password an unknown phone is refused, and with a known phone a wrong
		// password is refused; in both cases the balances stay as seeded.
		assertEquals("该会员不存在！", transfer(account, "13799999999", "5", alice.password));
		assertEquals("密码错误,请重新输入", transfer(account, bob.phone, "5", "wrong"));
		assertEquals(20, alice.ticketsum, 0.001);
		assertEquals(0, bob.ticketsum, 0.001);
	}

	@Test
	public void contactsSortedByLetterAndPickFillsTheTransferForm() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User alice = member(store, "13700030001", "张三", 20);
		// Four recipients: two with Chinese nicks, one with a Latin nick and one with an empty
		// nick.
		XidiStore.User[] to = { member(store, "13700030002", "王五", 0), member(store, "13700030003", "Anna", 0),
				member(store, "13700030004", "李四", 0), member(store, "13700030005", "", 0) };
		// One seeded transfer from Alice to each recipient makes all four of them her contacts.
		for (XidiStore.User user : to) {
			XidiStore.Transfer t = new XidiStore.Transfer();
			t.fromUid = alice.id;
			t.toUid = user.id;
			t.sum = 1;
			store.transfers.add(t);
		}
		Activity main = XidiStartTest.home(XidiStartTest.loginScreen(), alice).get();
		ActivityController<Activity_myaccount> account = account(my(main));
		Activity contacts = contacts(account);
		String shown = Screens.texts(contacts);
		// Contacts are expected under the headings A, L and W, with 李四 under L and 王五 under W; the
		// empty nick goes under # and shows the phone in place of the name.
		assertTrue(shown, shown.matches("(?s).*A\nAnna\n13700030003\nL\n李四\n13700030004\nW\n王五\n13700030002\n#\n13700030005\n13700030005\n.*"));

		ListView list = (ListView) contacts.findViewById(R.id.contacts_list_view);
		// Position 1 is expected to pick 李四, the second contact in sorted order, so the headings
		// do not take positions; the pick finishes the contacts screen.
		list.performItemClick(null, 1, 1);
		assertTrue(contacts.isFinishing());
		// Resuming the paused account screen is what puts the picked name and phone into the
		// transfer form.
		account.resume();
		assertEquals("李四", text(account.get(), R.id.account_name));
		assertEquals("13700030004", text(account.get(), R.id.account_account));
	}

	@Test
	public void suggestionWithPhotoIsStoredAndItsReplyShows() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User alice = member(store, "13700040001", "张三", 20);
		// A small 64×48 JPEG in the camera folder of external storage gives the photo chooser one
		// picture to offer.
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		Activity my = my(XidiStartTest.home(XidiStartTest.loginScreen(), alice).get());
		my.findViewById(R.id.my_mysuggest).performClick();
		Activity suggest = Screens.next(my);
		assertTrue(String.valueOf(suggest), suggest instanceof Activity_mysuggest);
		Screens.settle(1000);
		type(suggest, R.id.suggest_toushu, "The dryer on floor 3 is too hot");
		((GridView) suggest.findViewById(R.id.myGrid)).performItemClick(null, 0, 0);
		// Grid item 0 starts the chooser for a result. The chooser is built from that intent, its
		// first photo is picked, and its result code and intent are handed back to the suggestion
		// screen by hand.
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(suggest).getNextStartedActivityForResult();
		Activity select = Robolectric.buildActivity(ActivitySelectPhoto.class, pick.intent).setup().get();
		((GridView) select.findViewById(R.id.select_photo_grid)).performItemClick(null, 0, 0);
		select.findViewById(R.id.select_photo_done).performClick();
		ShadowActivity shadowSelect = Shadows.shadowOf(select);
		Shadows.shadowOf(suggest).receiveResult(pick.intent, shadowSelect.getResultCode(), shadowSelect.getResultIntent());

		suggest.findViewById(R.id.tjyj).performClick();
		// The suggestion screen finishing, waited for up to 5000 ms, marks a successful submit.
		Screens.until(suggest::isFinishing, 5000);
		assertTrue(suggest.isFinishing());
		// The stored advice is found by its author, and its one photo shows that the picked
		// picture reached the store.
		XidiStore.Advice advice = store.advices.stream().filter(a -> a.uid == alice.id).findFirst().get();
		assertEquals("The dryer on floor 3 is too hot", advice.content);
		assertEquals(1, advice.photos.size());

		// A reply is added straight into the store, so reopening the suggestions should list it
		// under the advice.
		XidiStore.Reply reply = new XidiStore.Reply();
		reply.hid = 1;
		reply.replycontent = "We have turned it down";
		advice.replies.add(reply);
		my.findViewById(R.id.my_mysuggest).performClick();
		suggest = Screens.next(my);
		Screens.settle(1500);
		String shown = Screens.texts(suggest);
		assertTrue(shown, shown.contains("The dryer on floor 3 is too hot") && shown.contains("We have turned it down"));

		// Replying from the record row appends a second reply, at index 1, after the seeded one.
		suggest.findViewById(R.id.tsjl_rlayout).findViewById(R.id.tsjl_reply).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_reply)).setText("Thanks");
		dialog.findViewById(R.id.btn_pos).performClick();
		Screens.settle(1500);
		assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("Thanks", advice.replies.get(1).replycontent);
	}
}
