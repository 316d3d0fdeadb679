/*
 * Drives the recharge tab with the store's discount set to 0.9: the shown price is the amount
 * times the discount, formatted with two decimals. Buying stores an order with the amount and the
 * discounted price. The payment answer in these tests is a failure, so the tests check that the
 * user's ticket balance stays the same and that the app stays on the recharge tab.
 */
package com.seldadex.xidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.text;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.XidiStore;
import testutil.AppTestRunner;
import testutil.Screens;

/** The recharge tab — price with the server's discount, an order, the Alipay stand-in's unpaid answer. */
@RunWith(AppTestRunner.class)
public class XidiShopTest {

	/** Logs the member in, at a 0.9 discount, and taps the recharge tab (充值). */
	private static Activity shopTab(XidiStore store, XidiStore.User user) throws Exception {
		// breaks is set before login so that the tab reads the discount when it loads.
		store.breaks = "0.9";
		Activity main = XidiWashTest.loginToMain(user);
		// Tab index 3 is the recharge tab.
		tabs(main).getTabWidget().getChildTabViewAt(3).performClick();
		Screens.settle(1000);
		return main;
	}

	private static TabHost tabs(Activity main) {
		return (TabHost) main.findViewById(android.R.id.tabhost);
	}

	/** The user's orders on the stand-in. */
	private static List<XidiStore.Order> orders(XidiStore store, XidiStore.User user) {
		List<XidiStore.Order> mine = new ArrayList<XidiStore.Order>();
		for (XidiStore.Order o : store.orders)
			if (o.uid == user.id)
				mine.add(o);
		return mine;
	}

	@Test
	public void fiftyWithDiscountOrdersAndUnpaidLeavesBalance() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900001501", "secret6", XidiStore.MEMBER);
		// A known balance of 5 lets the test prove that the failed payment adds nothing.
		user.ticketsum = 5;
		Activity main = shopTab(store, user);

		main.findViewById(R.id.shop_fifty).performClick();
		// 50 × 0.9 = 45, shown as 45.00.
		assertEquals("45.00", text(main, R.id.shop_price));
		main.findViewById(R.id.shop_buy).performClick();
		// The buy runs through an order request and a payment answer, so up to 10 seconds are
		// allowed for the failure toast.
		Screens.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);

		assertEquals(1, orders(store, user).size());
		XidiStore.Order order = orders(store, user).get(0);
		// The order is stored even though payment failed, with amount 50 and the discounted price
		// 45.0.
		assertEquals(50, order.num);
		assertEquals(45.0, order.price, 0.001);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(3, tabs(main).getCurrentTab());
		assertEquals(5.0, user.ticketsum, 0.001);

		tabs(main).getTabWidget().getChildTabViewAt(0).performClick();
		Screens.settle(1000);
		// The home tab reads the balance again and still shows 5.
		assertEquals("5", text(main, R.id.xiyi_restjuan));
	}

	@Test
	public void typedAmountIsPricedAndNoAmountOrdersNothing() throws Exception {
		XidiStore store = StubServer.start().store();
		XidiStore.User user = store.addUser("13900001502", "secret6", XidiStore.MEMBER);
		Activity main = shopTab(store, user);

		main.findViewById(R.id.shop_twenty).performClick();
		((EditText) main.findViewById(R.id.shop_num)).setText("30");
		assertEquals("27.00", text(main, R.id.shop_price));
		assertTrue(!((RadioButton) main.findViewById(R.id.shop_twenty)).isChecked());

		((EditText) main.findViewById(R.id.shop_num)).setText("0");
		main.findViewById(R.id.shop_buy).performClick();
		Screens.settle(1000);
		// An amount of 0 is refused with the qtxwzxx toast, and no order reaches the store.
		assertEquals(main.getString(R.string.qtxwzxx), ShadowToast.getTextOfLatestToast());
		assertEquals(0, orders(store, user).size());
	}
}
