/*
 * Seeds a local server with project 61 and one member's records: two charges, a repair report and
 * a complaint. It then opens the admin screen as a role-2 member, selects the project and queries
 * a range from today to tomorrow. It checks the revenue, wash and report totals, then answers the
 * complaint from its row. The reply must land on the stored complaint object and raise the success
 * toast.
 */
package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static com.eg.laundry.activity.LaundryLoginTest.until;
import static testutil.Screens.text;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.OrderData;
import app.model.RepairData;
import app.model.UserData;
import stubserver.LaundryRemoteService;
import stubserver.StubServer;
import testutil.AppTestRunner;
import testutil.Screens;

/** The laundry app's admin: project statistics and a reply to a complaint, from the launcher. */
@RunWith(AppTestRunner.class)
public class LaundryAdminTest {

	/** The statistics the service computes from the project's stored washes and reports; a reply to a complaint is stored. */
	@Test
	public void adminSeesProjectStatisticsAndRepliesToAComplaint() throws Exception {
		StubServer.start();
		LaundryRemoteService service = LaundryRemoteService.get();
		service.addProject(61, "六十一号校区", new String[] { "61号楼" });
		// Moving the member to college 61 puts its charges, report and complaint under the seeded
		// project.
		LaundryRemoteService.Member member = LaundryMemberTest.member("13800000062", 10);
		member.college = 61;
		// service.as makes each call as this member. Charges of 1.5 and 2.0 tickets give the
		// revenue of 3.5 and the wash count of 2 checked later.
		service.as(member.phone, () -> service.createPriceQuote(charge(2, 1.5)));
		service.as(member.phone, () -> service.createPriceQuote(charge(4, 2.0)));
		RepairData report = new RepairData();
		report.setWashTime(Calendar.getInstance());
		report.setWashId(6101);
		report.setDescribes("不进水");
		// This single report makes the report total 1.
		service.as(member.phone, () -> service.createOrder(report));
		UserData complaint = new UserData();
		complaint.setBeginTime(Calendar.getInstance());
		complaint.setRoleId(3);
		complaint.setMobile("服务态度差");
		// The test later polls this same object's title, so the service's stored complaint is the
		// instance created here.
		service.as(member.phone, () -> service.createBookingRequest(complaint));
		// Role 2 is the role this test expects to open AdminActivity.
		LaundryRemoteService.Member admin = service.addMember("13800000061", "secret", 2);
		admin.name = "王管理";

		AdminActivity screen = LaundryMemberTest.home(admin, AdminActivity.class);
		// projects is filled once the screen's list request returns; the loop below reads it.
		until(() -> screen.projects != null);
		assertEquals("王管理", text(screen, R.id.tv_username));

		Spinner projects = (Spinner) screen.findViewById(R.id.sp_project);
		// Finds project 61 by item id rather than by position, since the list order comes from the
		// service.
		for (int i = 0; i < screen.projects.size(); i++) {
			if (screen.projects.get(i).getItemId() == 61) {
				projects.setSelection(i);
			}
		}
		// Gives the spinner a layout pass so its selection is delivered before the dates are
		// picked.
		Screens.settle(100);
		Calendar today = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// A range from today to tomorrow covers the report and complaint, both dated with
		// Calendar.getInstance().
		pick(screen.findViewById(R.id.tv_start), today);
		pick(screen.findViewById(R.id.tv_end), tomorrow);
		LaundryLoginTest.click(screen, R.id.btn_query);
		// Waits until the wash count leaves its initial "0" before reading all three totals.
		until(() -> !"0".equals(text(screen, R.id.tv_total_washes)));
		assertEquals("3.5", text(screen, R.id.tv_total_revenue));
		assertEquals("2", text(screen, R.id.tv_total_washes));
		assertEquals("1", text(screen, R.id.tv_total_reports));

		ListView complaints = (ListView) screen.findViewById(R.id.lv_complains);
		// Locates the complaint's row by the member's phone rather than by position.
		View row = LaundryMemberTest.row(complaints, R.id.tv_member_no, member.phone);
		assertEquals("服务态度差", text(row, R.id.tv_content));
		assertEquals("六十一号校区", text(row, R.id.tv_project));
		row.findViewById(R.id.btn_reply).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) Shadows.shadowOf(dialog).getView()).setText("已批评教育");
		LaundryMemberTest.press(dialog);
		// The reply is written onto the stored complaint object, so polling its title shows when
		// the service has received it.
		until(() -> complaint.getTitle() != null);
		assertEquals("已批评教育", complaint.getTitle());
		until(() -> "投诉回复信息提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("投诉回复信息提交成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds one charge for createPriceQuote. The kind goes into status, the ticket amount into
	 * totalPrice, and 6101 (the report's wash id) into orderCount.
	 */
	private static OrderData charge(int kind, double tickets) {
		OrderData order = new OrderData();
		order.setStatus(kind);
		order.setTotalPrice(tickets);
		order.setOrderCount(6101);
		return order;
	}

	private static void pick(View field, Calendar day) {
		// Calendar months run from 0 to 11, but pickDate takes them as 1 to 12, so one is added;
		// for example, a March date is passed as 3.
		Screens.pickDate(field, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
	}
}
