/*
 * Copies the checkbox state into the login screen's autoLogin flag. It also saves the state under
 * "rempsd" in the prefsName file as the text "true" or "false".
 */
package com.seldadex.xidi.activity;

import android.widget.CompoundButton;

class RememberPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Activity_login activity;

    RememberPasswordCheckListener(Activity_login activity_login) {
        this.activity = activity_login;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.autoLogin = isChecked;
        activity.saveStringToFile("rempsd", isChecked + "", activity.prefsName);
    }
}
