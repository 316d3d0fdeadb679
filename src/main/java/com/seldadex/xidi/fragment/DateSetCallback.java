package com.seldadex.xidi.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 日期选择监听：把选中的消费时间写入刷卡投币报修页的时间输入框。
 */
class DateSetCallback implements DatePickerDialog.OnDateSetListener {
	final baoxiu_two_Fragment fragment;

	DateSetCallback(baoxiu_two_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based; the text is "yyyy-M-d" like the default date.
		fragment.year = year;
		fragment.month = monthOfYear + 1;
		fragment.day = dayOfMonth;
		fragment.timeEdit.setText(fragment.year + "-" + fragment.month + "-" + fragment.day);
	}
}
