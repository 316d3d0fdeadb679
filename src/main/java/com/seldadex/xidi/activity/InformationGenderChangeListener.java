/*
 * Keeps the information screen's sex field in step with the gender radio group.
 */
package com.seldadex.xidi.activity;

import android.widget.RadioGroup;

import com.seldadex.xidi.R;

class InformationGenderChangeListener implements RadioGroup.OnCheckedChangeListener {
	final Activity_myInformation owner;

	InformationGenderChangeListener(Activity_myInformation activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The group's current selection is read rather than checkedId; anything other than the
		// male button, including no selection (-1), stores the female string.
		if (group.getCheckedRadioButtonId() == R.id.inf_male) {
			owner.sex = "男";
		} else {
			owner.sex = "女";
		}
	}
}
