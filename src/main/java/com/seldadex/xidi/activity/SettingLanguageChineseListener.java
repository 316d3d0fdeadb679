/*
 * Marks Chinese as the chosen language and switches the app to Chinese when English is the stored
 * choice.
 */
package com.seldadex.xidi.activity;

import android.view.View;

class SettingLanguageChineseListener implements View.OnClickListener {
	final Activity_mysetting owner;

	SettingLanguageChineseListener(Activity_mysetting activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		// The check marks change on every click, even when Chinese is already the stored language.
		owner.showView(owner.chineseCheck);
		owner.hideViewHasSpace(owner.englishCheck);
		// A missing preference counts as "zh", so only a stored "en" triggers setLanguage, the
		// save and refreshLanguage.
		if (owner.getStringPrefOrDefault("language", "zh").equals("en")) {
			owner.setLanguage("zh");
			owner.saveStringPref("language", "zh");
			owner.refreshLanguage();
		}
	}
}
