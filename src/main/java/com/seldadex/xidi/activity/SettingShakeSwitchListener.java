/*
 * Stores the shake setting from a slide switch: "1" when on, an empty string when off.
 */
package com.seldadex.xidi.activity;

import com.seldadex.xidi.view.SlideSwitch;

class SettingShakeSwitchListener implements SlideSwitch.SwitchStateListener {
	final Activity_mysetting owner;

	SettingShakeSwitchListener(Activity_mysetting activity) {
		this.owner = activity;
	}

	@Override
	public void onSwitchOn() {
		owner.saveStringPref("shake", "1");
	}

	@Override
	public void onSwitchOff() {
		// Off is stored as an empty string rather than by removing the key.
		owner.saveStringPref("shake", "");
	}
}
