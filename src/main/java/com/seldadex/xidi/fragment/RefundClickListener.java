/*
 * Submit handler for baoxiu_one_Fragment's repair form. It reads the date, number, spinner choice
 * and description fields. It packs them, with the photo paths, into an Intent for
 * Activity_baoxiu_tuikuang that is stored on the fragment. It then shows a fill-in prompt if a
 * required value is empty, or calls submitWashRecord otherwise.
 */
package com.seldadex.xidi.fragment;

import android.content.Intent;
import android.view.View;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.Activity_baoxiu_tuikuang;

class RefundClickListener implements View.OnClickListener {
	final baoxiu_one_Fragment fragment;

	RefundClickListener(baoxiu_one_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String date = fragment.getEditTextValue(fragment.dateField);
		String number = fragment.getEditTextValue(fragment.numberField);
		String item = fragment.spinner.getSelectedItem().toString();
		String word = fragment.getEditTextValue(fragment.wordField);

		// An empty date falls back to the fragment's year, month and day fields joined by hyphens,
		// with no zero padding.
		if (fragment.isEmptyString(date)) {
			date = fragment.year + "-" + fragment.month + "-" + fragment.day;
		}

		// Kept on the fragment rather than locally because RepairDetailCallback later adds extras
		// to fragment.intent and starts it.
		fragment.intent = new Intent(fragment.getActivity(), Activity_baoxiu_tuikuang.class);
		fragment.intent.putExtra("a", date);
		fragment.intent.putExtra("b", number);
		fragment.intent.putExtra("c", item);
		fragment.intent.putExtra("d", word);
		fragment.intent.putExtra("dataList", fragment.photoPaths);
		fragment.getStringSafe(R.string.xzcygz);

		// The date is left out of this check because by now it always holds either the typed text
		// or the fallback.
		if (fragment.isEmptyString(number) || fragment.isEmptyString(item) || fragment.isEmptyString(word)) {
			fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.qtxwzxx));
		} else {
			fragment.submitWashRecord();
		}
	}

}
