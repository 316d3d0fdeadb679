package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.eg.laundry.activity.LaundryLoginTest.until;
import static testutil.Screens.text;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.config.LaundrySession;
import params.OrderParam;
import stubserver.LaundryRemoteService;
import testutil.AppTestRunner;
import testutil.Screens;

/** A laundry member buys tickets, paid through Alipay, from the launcher. */
@RunWith(AppTestRunner.class)
public class LaundryBuyTest {

	/**
	 * Main menu "购买", "洗衣券", 10 tickets at 4.0 × 1.0: the service stores the order; the payment (its key a
	 * placeholder, the payment stand-in unpaid) fails with the app's message and the tickets stay as they were.
	 */
	@Test
	public void ticketPurchaseOrdersButStaysUnpaid() throws Exception {
		LaundryRemoteService.Member member = LaundryMemberTest.member("13800000031", 5);
		MainActivity main = LaundryMemberTest.home(member);
		main.findViewById(R.id.btn_buy).performClick();
		BuyActivity buy = (BuyActivity) Screens.next(main);
		GridView menu = (GridView) buy.findViewById(R.id.gv_buy_menu);
		LaundryMemberTest.child(menu, 0).findViewById(R.id.btn_buy_what).performClick();
		BuyTicketsActivity tickets = (BuyTicketsActivity) Screens.next(buy);
		assertEquals("40.0", text(tickets, R.id.tv_need_pay));

		tickets.findViewById(R.id.btn_buy).performClick();
		String failed = tickets.getString(R.string.remote_call_failed);
		until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		assertEquals(1, member.orders.size());
		OrderParam order = member.orders.get(0);
		assertEquals(10.0, ReflectionHelpers.<Double>getField(order, "tickets"), 0.001);
		assertEquals(40.0, ReflectionHelpers.<Double>getField(order, "ticketMoney"), 0.001);
		assertFalse(tickets.isFinishing());
		assertEquals(5.0, member.tickets, 0.001);
		assertEquals(5.0, LaundrySession.getInstance().getBalance(), 0.001);
		assertEquals("5.0", text(main, R.id.tv_left_laundry_tickets));
	}
}
