package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.eg.laundry.activity.LaundryLoginTest.click;
import static com.eg.laundry.activity.LaundryLoginTest.until;
import static testutil.Screens.type;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.LaundryRemoteService;
import testutil.AppTestRunner;
import testutil.Screens;

/** A laundry member transfers tickets with the SMS one-time password, from the launcher. */
@RunWith(AppTestRunner.class)
public class LaundryTransferTest {

	/**
	 * The member asks for the one-time password, a wrong one is refused and nothing moves; the right one moves the
	 * tickets, and the receiver's next start shows the transfer in the incoming list.
	 */
	@Test
	public void transferWithTheOneTimePasswordReachesTheReceiver() throws Exception {
		LaundryRemoteService.Member sender = LaundryMemberTest.member("13800000041", 10);
		sender.name = "王五";
		LaundryRemoteService.Member receiver = LaundryMemberTest.member("13800000042", 1);
		receiver.name = "赵六";

		TransferActivity transfer = transfer(LaundryMemberTest.home(sender));
		type(transfer, R.id.et_userno, receiver.phone);
		type(transfer, R.id.et_username, receiver.name);
		type(transfer, R.id.et_amount, "3.5");
		transfer.findViewById(R.id.btn_transfer).performClick();
		assertEquals(View.VISIBLE, transfer.findViewById(R.id.ll_transfer_password).getVisibility());

		click(transfer, R.id.tv_to_get_dyna_password);
		assertEquals("动态密码请求已成功发送，请注意查收短信", ShadowToast.getTextOfLatestToast());
		String code = LaundryRemoteService.lastCode(sender.phone);
		type(transfer, R.id.et_password, sender.password);
		type(transfer, R.id.et_dyna_password, "000000");
		click(transfer, R.id.btn_transfer);
		assertEquals("转账失败，动态密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(transfer.isFinishing());
		assertEquals(10, sender.tickets, 0.001);

		type(transfer, R.id.et_dyna_password, code);
		click(transfer, R.id.btn_transfer);
		assertEquals("转账成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(transfer.isFinishing());
		assertEquals(6.5, sender.tickets, 0.001);
		assertEquals(4.5, receiver.tickets, 0.001);

		TransferActivity incoming = transfer(LaundryMemberTest.home(receiver));
		until(() -> incoming.transferListAdapter.getCount() > 0);
		String list = Screens.texts(incoming);
		assertTrue(list, list.contains("王五\n3.5"));
	}

	/** The main screen's menu entry "转账". */
	private static TransferActivity transfer(MainActivity main) throws Exception {
		main.findViewById(R.id.btn_transfer).performClick();
		return (TransferActivity) Screens.next(main);
	}
}
