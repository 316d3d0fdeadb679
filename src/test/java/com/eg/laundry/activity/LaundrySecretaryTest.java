/*
 * Drives the secretary's screen against the in-memory stub service. It seeds two members, a role-4
 * worker with a leave request filed in the worker's name, and a role-5 secretary, then logs in
 * from the launcher, which must open SecretaryActivity. From there the test searches members by
 * number and by name, copies a number from the row's long-click menu, files a fault report for a
 * member and finds it in the month's query, and approves the worker's leave.
 */
package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static com.eg.laundry.activity.LaundryLoginTest.until;
import static com.eg.laundry.activity.LaundryMemberTest.row;
import static com.eg.laundry.activity.LaundryMemberTest.rowOrNull;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.model.TimeData;
import stubserver.LaundryRemoteService;
import stubserver.StubServer;
import testutil.AppTestRunner;
import testutil.Screens;

/** The laundry app's secretary: member search, fault report, report query and leave approval, from the launcher. */
@RunWith(AppTestRunner.class)
public class LaundrySecretaryTest {

	/**
	 * An unknown member gives the empty list; a member is found by number (and copied) and another by name; a
	 * report filed for a member shows in the month's query; a stored leave request is approved.
	 */
	@Test
	public void secretaryFindsMembersFilesAReportAndApprovesLeave() throws Exception {
		// The server is started here because the service is fetched on the next line, before any
		// helper that would start it runs.
		StubServer.start();
		LaundryRemoteService service = LaundryRemoteService.get();
		LaundryRemoteService.Member byNumber = LaundryMemberTest.member("13800000064", 7.5);
		LaundryRemoteService.Member byName = LaundryMemberTest.member("13800000066", 1);
		byName.name = "钱六十六";
		// Added directly rather than through the member helper, so no ticket balance is set for
		// the worker.
		LaundryRemoteService.Member worker = service.addMember("13800000065", "secret", 4);
		TimeData leave = new TimeData();
		leave.setStartTime(Calendar.getInstance());
		leave.setSlotIndex(2);
		leave.setLabel("回家办事");
		// Filed as the worker through service.as, so the request carries the worker's id, which
		// the leave list shows later; slot index 2 is listed as 事假.
		service.as(worker.phone, () -> service.createPickupRequest(leave));
		LaundryRemoteService.Member secretary = service.addMember("13800000063", "secret", 5);

		SecretaryActivity screen = LaundryMemberTest.home(secretary, SecretaryActivity.class);
		ListView members = (ListView) screen.findViewById(R.id.lv_member);

		type(screen, R.id.et_userno, "13800000069");
		screen.findViewById(R.id.btn_search).performClick();
		// An unknown number leaves no row to wait for, so the wait is on the screen's searchTask,
		// read by reflection, reaching FINISHED before the empty list is checked.
		until(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(screen, "searchTask")).getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(0, members.getAdapter().getCount());

		type(screen, R.id.et_userno, byNumber.phone);
		screen.findViewById(R.id.btn_search).performClick();
		until(() -> members.getAdapter().getCount() > 0);
		View member = row(members, R.id.tv_memberno, byNumber.phone);
		assertEquals("7.5", text(member, R.id.tv_balance));
		// A long click on the number opens a popup menu; its first item puts that number on the
		// clipboard.
		member.findViewById(R.id.tv_memberno).performLongClick();
		PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView()).performItemClick(null, 0, 0);
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(byNumber.phone, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// The number is emptied so that only the name is filled in for this search.
		type(screen, R.id.et_userno, "");
		type(screen, R.id.et_username, "钱六十六");
		screen.findViewById(R.id.btn_search).performClick();
		// The list still holds the number search's row, so waiting for a non-empty list would pass
		// at once; the wait is for the named member's row instead.
		until(() -> rowOrNull(members, R.id.tv_memberno, byName.phone) != null);
		assertEquals("钱六十六", text(row(members, R.id.tv_memberno, byName.phone), R.id.tv_username));
		type(screen, R.id.et_username, "钱六十九");
		screen.findViewById(R.id.btn_search).performClick();
		until(() -> members.getAdapter().getCount() == 0);
		assertEquals(0, members.getAdapter().getCount());

		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0 but pickDate takes months 1 to 12, so March reads as 2 and
		// is passed as 3.
		Screens.pickDate(screen.findViewById(R.id.tv_consume_time), today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH));
		type(screen, R.id.et_member_no, byNumber.phone);
		type(screen, R.id.et_machine_no, "6301");
		type(screen, R.id.et_error_desc, "六十三号机不脱水");
		LaundryLoginTest.click(screen, R.id.btn_commit_report);
		assertEquals("报修记录提交成功！", ShadowToast.getTextOfLatestToast());
		// The month query takes the same 1-based month as the report's date, so today's report
		// falls within it.
		type(screen, R.id.et_month, String.valueOf(today.get(Calendar.MONTH) + 1));
		LaundryLoginTest.click(screen, R.id.btn_query_report);
		View report = row((ListView) screen.findViewById(R.id.lv_err_reports), R.id.tv_member_no, byNumber.phone);
		assertEquals("六十三号机不脱水", text(report, R.id.tv_report));
		assertEquals("6301", text(report, R.id.tv_machine_no));

		ListView leaves = (ListView) screen.findViewById(R.id.lv_vacations);
		View request = row(leaves, R.id.tv_employee_no, String.valueOf(worker.id));
		assertEquals("事假", text(request, R.id.tv_type));
		request.findViewById(R.id.btn_approve).performClick();
		// The wait covers both the toast and a period set on the TimeData the test itself filed;
		// after approval that period reads 1.
		until(() -> leave.getPeriod() != null && "请假处理提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Integer.valueOf(1), leave.getPeriod());
		assertEquals("请假处理提交成功！", ShadowToast.getTextOfLatestToast());
	}
}
