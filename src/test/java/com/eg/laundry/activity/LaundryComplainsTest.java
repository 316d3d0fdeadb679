package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static com.eg.laundry.activity.LaundryLoginTest.until;
import static com.eg.laundry.activity.LaundryMemberTest.child;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaundryRemoteService;
import testutil.AppTestRunner;
import testutil.Screens;

/** A laundry member files a complaint and sees it listed. */
@RunWith(AppTestRunner.class)
public class LaundryComplainsTest {

	/**
	 * From the menu a member files a cleaning complaint of a day, then a second one of the type the spinner still
	 * shows; both are stored and listed when the screen opens again.
	 */
	@Test
	public void complaintIsStoredAndListed() throws Exception {
		LaundryRemoteService.Member member = LaundryMemberTest.member("13800000052", 5);
		MainActivity main = LaundryMemberTest.home(member);
		ComplainsActivity complains = open(main);
		Screens.pickDate(complains.findViewById(R.id.tv_consume_time), 2026, 3, 9);
		((Spinner) complains.findViewById(R.id.sp_complain_type)).setSelection(1);
		Screens.settle(100); // the spinner's own notice of the choice comes with its next layout, as on a phone
		type(complains, R.id.et_error_desc, "洗衣房地面积水");
		complains.findViewById(R.id.btn_commit_complain).performClick();
		until(() -> "投诉信息提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("投诉信息提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(complains, R.id.et_error_desc));
		Screens.pickDate(complains.findViewById(R.id.tv_consume_time), 2026, 3, 10);
		type(complains, R.id.et_error_desc, "洗衣机有异味");
		complains.findViewById(R.id.btn_commit_complain).performClick();
		until(() -> text(complains, R.id.et_error_desc).isEmpty());

		ListView list = (ListView) open(main).findViewById(R.id.lv_complains);
		until(() -> list.getAdapter().getCount() > 1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2026-03-09", text(child(list, 0), R.id.tv_consume_time));
		assertEquals("清洁", text(child(list, 0), R.id.tv_type));
		assertEquals("洗衣房地面积水", text(child(list, 0), R.id.tv_desc));
		assertEquals("2026-03-10", text(child(list, 1), R.id.tv_consume_time));
		assertEquals("清洁", text(child(list, 1), R.id.tv_type));
	}

	/** The menu's "complaints" screen, once its list has come. */
	private static ComplainsActivity open(MainActivity main) throws Exception {
		main.findViewById(R.id.btn_feedback).performClick();
		ComplainsActivity complains = (ComplainsActivity) Screens.next(main);
		Screens.settle(300);
		return complains;
	}
}
