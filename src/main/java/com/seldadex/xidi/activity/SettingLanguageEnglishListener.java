/*
 * Marks English as the chosen language and switches the app to English when Chinese is the stored
 * choice.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class SettingLanguageEnglishListener implements View.OnClickListener {
	final Activity_mysetting owner;

	SettingLanguageEnglishListener(Activity_mysetting activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.showView(owner.englishCheck);
		owner.hideViewHasSpace(owner.chineseCheck);
		// A missing preference counts as "zh", so a fresh install switches to English on the first
		// tap.
		if (owner.getStringPrefOrDefault("language", "zh").equals("zh")) {
			owner.setLanguage("en");
			owner.saveStringPref("language", "en");
			owner.refreshLanguage();
		}
	}
}
