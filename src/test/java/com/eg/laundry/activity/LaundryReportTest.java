package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.eg.laundry.activity.LaundryLoginTest.until;
import static com.eg.laundry.activity.LaundryMemberTest.child;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.bluetooth.BluetoothAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.eg.laundry.bluetooth.BluetoothAdapterUtil;

import stubserver.LaundryRemoteService;
import stubserver.MachineStandIn;
import testutil.AppTestRunner;
import testutil.Screens;

/** A laundry member reports a faulty machine with a refund of the day's washes on it. */
@RunWith(AppTestRunner.class)
@Config(shadows = MachineStandIn.Socket.class)
public class LaundryReportTest {

	/** A wash on the machine, then from the menu a report choosing that wash for a refund; stored and listed. */
	@Test
	public void faultReportWithTheDaysWashIsStoredAndListed() throws Exception {
		MachineStandIn.install("EGWASH-5051", "00:11:22:33:55:51");
		LaundryRemoteService.Member member = LaundryMemberTest.member("13800000051", 5);
		MainActivity main = LaundryMemberTest.home(member);
		LaundryMemberTest.addPairedMachines(main);
		LaundryMemberTest.connect(main, "00005051");
		LaundryMemberTest.command(main, 0);
		LaundryMemberTest.press(ShadowAlertDialog.getLatestAlertDialog());
		until(() -> main.findViewById(R.id.rl_countdown_circle).isShown());

		ReportErrorActivity report = open(main);
		Calendar today = Calendar.getInstance();
		Screens.pickDate(report.findViewById(R.id.tv_consume_time), today.get(Calendar.YEAR),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
		type(report, R.id.et_machine_no, "00005051");
		report.findViewById(R.id.btn_query_consume).performClick();
		ListView washes = (ListView) report.findViewById(R.id.lv_consume);
		until(() -> washes.getAdapter().getCount() > 0);
		assertEquals(1, washes.getAdapter().getCount());
		assertEquals("洗涤", text(child(washes, 0), R.id.tv_item));
		Integer wash = report.consumeAdapter.getItem(0).getSourceId();
		child(washes, 0).findViewById(R.id.cb_drawback).performClick();
		// bound again, as after scrolling away and back, the row keeps its tick and adds no second id
		assertTrue(((CheckBox) report.consumeAdapter.getView(0, null, washes).findViewById(R.id.cb_drawback)).isChecked());
		type(report, R.id.et_error_desc, "洗完不脱水");
		report.findViewById(R.id.btn_report).performClick();
		until(() -> "报修信息提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("报修信息提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(report, R.id.et_machine_no));

		ReportErrorActivity again = open(main);
		ListView reports = (ListView) again.findViewById(R.id.lv_err_reports);
		until(() -> reports.getAdapter().getCount() > 0);
		assertEquals(1, reports.getAdapter().getCount());
		assertEquals("5051", text(child(reports, 0), R.id.tv_machine_no));
		assertEquals("洗完不脱水", text(child(reports, 0), R.id.tv_report));
		assertEquals(Arrays.asList(wash), again.errorReportAdapter.getItem(0).getHandleList());
	}

	/** A phone has one Bluetooth adapter, which BluetoothAdapterUtil keeps from its first use; Robolectric makes one a test. */
	@Before
	public void oneAdapter() {
		ReflectionHelpers.setStaticField(BluetoothAdapterUtil.class, "adapter", BluetoothAdapter.getDefaultAdapter());
	}

	/** The menu's "report and refund" screen, once its list of earlier reports has come. */
	private static ReportErrorActivity open(MainActivity main) throws Exception {
		main.findViewById(R.id.btn_report_and_drawback).performClick();
		ReportErrorActivity report = (ReportErrorActivity) Screens.next(main);
		Screens.settle(300);
		return report;
	}
}
