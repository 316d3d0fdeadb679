package com.eg.laundry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.eg.laundry.activity.LaundryLoginTest.click;
import static com.eg.laundry.activity.LaundryLoginTest.until;

import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.model.OrderData;
import stubserver.LaundryRemoteService;
import testutil.AppTestRunner;
import testutil.Screens;

/** A laundry member's consumption records by date range and machine locations, from the launcher. */
@RunWith(AppTestRunner.class)
public class LaundryQueryTest {

	/**
	 * A date range lists the member's washes stored on the service and a range without any lists none; a
	 * project's building lists its machines.
	 */
	@Test
	public void recordsOfARangeAndMachinesOfABuildingAreListed() throws Exception {
		LaundryRemoteService.Member member = LaundryMemberTest.member("13800000043", 8);
		member.records.add(wash(2, 1.0, 9.0, 2025, 3, 10));
		member.records.add(wash(4, 1.0, 8.0, 2025, 3, 12));
		LaundryRemoteService service = LaundryRemoteService.get();
		service.addProject(41, "四十一号校区", new String[] { "甲楼", "乙楼" });
		service.addMachine(4101, 41, 2, 1, "乙楼一层");
		service.addMachine(4102, 41, 2, 2, "乙楼二层");
		service.addMachine(4103, 41, 1, 1, "甲楼一层");

		MainActivity main = LaundryMemberTest.home(member);
		main.findViewById(R.id.btn_query).performClick();
		QueryActivity query = (QueryActivity) Screens.next(main);
		until(() -> query.projects != null);

		query.findViewById(R.id.rb_by_anytime).performClick();
		Screens.pickDate(query.findViewById(R.id.tv_start), 2025, 3, 9);
		Screens.pickDate(query.findViewById(R.id.tv_end), 2025, 3, 13);
		click(query, R.id.btn_query_consume);
		assertEquals(2, query.consumeAdapter.getCount());
		String shown = Screens.texts(query);
		assertTrue(shown, shown.contains("2025-03-10\n洗涤\n1.0\n9.0") && shown.contains("2025-03-12\n烘干\n1.0\n8.0"));

		Screens.pickDate(query.findViewById(R.id.tv_start), 2025, 4, 1);
		Screens.pickDate(query.findViewById(R.id.tv_end), 2025, 4, 30);
		click(query, R.id.btn_query_consume);
		assertEquals(0, query.consumeAdapter.getCount());

		// a pick fires the spinner's listener once, on layout, as on a phone (Robolectric's own spinner fires twice)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			select(query, R.id.sp_project, "四十一号校区");
			until(() -> query.dormitories != null && "甲楼".equals(query.dormitories.get(0).getItemName()));
			select(query, R.id.sp_dormitory, "乙楼");
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		click(query, R.id.btn_query_machine);
		assertEquals(2, query.tableAdapter.getCount());
		shown = Screens.texts(query);
		assertTrue(shown, shown.contains("四十一号校区乙楼一层\n4101\n洗衣机\n正常")
				&& shown.contains("四十一号校区乙楼二层\n4102\n烘干机\n正常") && !shown.contains("4103"));
	}

	/** A record of the service: kind (2 wash, 4 dry), tickets paid and left, on the day (month 1–12). */
	private static OrderData wash(int kind, double tickets, double left, int year, int month, int day) {
		OrderData record = new OrderData();
		record.setStatus(kind);
		record.setTotalPrice(tickets);
		record.setTaxAmount(left);
		Calendar time = Calendar.getInstance();
		time.set(year, month - 1, day, 12, 0, 0);
		record.setOrderTime(time);
		return record;
	}

	/** Picks the entry with this text in the spinner. */
	private static void select(QueryActivity query, int id, String entry) {
		Spinner spinner = (Spinner) query.findViewById(id);
		SpinnerAdapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (entry.equals(adapter.getItem(i).toString())) {
				spinner.setSelection(i);
				Screens.settle(200);
				return;
			}
		}
		throw new AssertionError(entry + " is not offered");
	}
}
