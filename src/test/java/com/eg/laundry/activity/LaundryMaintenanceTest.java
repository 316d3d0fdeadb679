package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.eg.laundry.activity.LaundryLoginTest.until;
import static com.eg.laundry.activity.LaundryMemberTest.addPairedMachines;
import static com.eg.laundry.activity.LaundryMemberTest.child;
import static com.eg.laundry.activity.LaundryMemberTest.command;
import static com.eg.laundry.activity.LaundryMemberTest.connect;
import static com.eg.laundry.activity.LaundryMemberTest.row;
import static testutil.Screens.text;
import static testutil.Screens.texts;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.model.OrderData;
import app.model.RecordData;
import app.model.RepairData;

import com.eg.laundry.bluetooth.BluetoothAdapterUtil;

import stubserver.LaundryRemoteService;
import stubserver.MachineStandIn;
import stubserver.StubServer;
import testutil.AppTestRunner;
import testutil.Screens;

/** The laundry app's maintenance worker's screen (role 4), from the launcher. */
@RunWith(AppTestRunner.class)
@Config(shadows = MachineStandIn.Socket.class)
public class LaundryMaintenanceTest {

	/** The grid offers the six staff commands; 清洁 runs on the machine and the operation is logged for the worker. */
	@Test
	public void workerCleansAMachineAndTheOperationIsLogged() throws Exception {
		MachineStandIn machine = MachineStandIn.install("EGWASH-7001", "00:11:22:33:77:01");
		LaundryRemoteService.Member worker = worker("13800000071");
		MaintenanceActivity screen = maintenance(worker);
		addPairedMachines(screen);
		connect(screen, "00007001");
		assertTrue(texts(screen), texts(screen).contains("清洁\n检修\n报修\n初始化\n测试\n排水"));
		command(screen, 0);
		until(() -> !worker.operations.isEmpty());

		assertEquals("RE", machine.lastCommand);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		RecordData operation = worker.operations.get(0);
		assertEquals(7001, (int) ReflectionHelpers.getField(operation, "kind"));
		assertEquals(3, (int) ReflectionHelpers.getField(operation, "quantity"));
	}

	/** A sick leave for a day is stored and listed, not yet answered, when the screen opens again. */
	@Test
	public void workerAsksForLeaveAndSeesItListed() throws Exception {
		LaundryRemoteService.Member worker = worker("13800000072");
		MaintenanceActivity screen = maintenance(worker);
		Screens.pickDate(screen.findViewById(R.id.tv_time), 2027, 3, 9);
		((Spinner) screen.findViewById(R.id.sp_vacation_type)).setSelection(2);
		Screens.type(screen, R.id.et_vacation_desc, "发烧");
		screen.findViewById(R.id.btn_ask_vacation).performClick();
		until(() -> "请假成功!".equals(ShadowToast.getTextOfLatestToast()));

		MaintenanceActivity again = maintenance(worker);
		ListView leaves = (ListView) again.findViewById(R.id.lv_vacations);
		until(() -> leaves.getAdapter().getCount() == 1);
		assertEquals("2027-03-09\n病假\n发烧\n未处理\n", texts(child(leaves, 0)));
	}

	/**
	 * The worker confirms a member's refund and reports the machine repaired; both leave the worker's lists, the
	 * tickets go back and the member's report list shows them.
	 */
	@Test
	public void workerConfirmsARefundAndReportsTheRepair() throws Exception {
		LaundryRemoteService.Member member = LaundryMemberTest.member("13800000073", 5);
		refundRequest(member, 7003, "7003不排水");
		MaintenanceActivity screen = maintenance(worker("13800000074"));
		ListView refunds = (ListView) screen.findViewById(R.id.lv_drawbacks);
		until(() -> refunds.getAdapter().getCount() > 0);
		row(refunds, R.id.tv_desc, "7003不排水").findViewById(R.id.btn_confirm).performClick();
		until(() -> "退款确认信息提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, member.tickets, 0.001);

		ListView reports = (ListView) screen.findViewById(R.id.lv_reports);
		until(() -> reports.getAdapter().getCount() > 0);
		View report = row(reports, R.id.tv_desc, "7003不排水");
		((Spinner) report.findViewById(R.id.sp_handle_process)).setSelection(1);
		Screens.settle(100);
		report.findViewById(R.id.btn_upload).performClick();
		until(() -> "故障进度报告提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(screen), !texts(screen).contains("7003不排水"));

		MainActivity main = LaundryMemberTest.home(member);
		main.findViewById(R.id.btn_report_and_drawback).performClick();
		ReportErrorActivity mine = (ReportErrorActivity) Screens.next(main);
		ListView list = (ListView) mine.findViewById(R.id.lv_err_reports);
		until(() -> list.getAdapter().getCount() == 1);
		assertEquals("7003不排水", text(child(list, 0), R.id.tv_report));
		assertEquals("成功修复", text(child(list, 0), R.id.tv_handle_progress));
		assertEquals("退款成功", text(child(list, 0), R.id.tv_drawback));
	}

	/** A phone has one Bluetooth adapter, which BluetoothAdapterUtil keeps from its first use; Robolectric makes one a test. */
	@Before
	public void oneAdapter() {
		ReflectionHelpers.setStaticField(BluetoothAdapterUtil.class, "adapter", BluetoothAdapter.getDefaultAdapter());
	}

	// ---------------------------------------------------------------- helpers

	private static LaundryRemoteService.Member worker(String phone) {
		StubServer.start();
		return LaundryRemoteService.get().addMember(phone, "secret", 4);
	}

	/** From the launcher the worker logs in; the maintenance screen it opens. */
	private static MaintenanceActivity maintenance(LaundryRemoteService.Member worker) {
		return LaundryMemberTest.home(worker, MaintenanceActivity.class);
	}

	/** The member washed on the machine today and reports it faulty, asking the ticket back (as ReportErrorActivity files it). */
	private static void refundRequest(LaundryRemoteService.Member member, int machine, String describes) {
		LaundryRemoteService service = LaundryRemoteService.get();
		OrderData wash = new OrderData();
		wash.setOrderCount(machine);
		wash.setStatus(2);
		wash.setTotalPrice(1.0);
		service.as(member.phone, () -> service.createPriceQuote(wash));
		List<Integer> records = new ArrayList<Integer>();
		records.add(member.records.get(member.records.size() - 1).getSourceId());
		RepairData report = new RepairData();
		report.setWashTime(Calendar.getInstance());
		report.setWashId(machine);
		report.setDescribes(describes);
		report.setHandleList(records);
		report.setOrderId(1);
		service.as(member.phone, () -> service.createOrder(report));
	}
}
