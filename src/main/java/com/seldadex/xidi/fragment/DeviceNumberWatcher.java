/*
 * Checks the watched text after each edit and rewrites the fragment's connectInput: a leading '0'
 * empties the field, and text over 8 characters is cut back to its first 8 with a toast about the
 * length limit.
 */
package com.seldadex.xidi.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class DeviceNumberWatcher implements TextWatcher {
    final maintenance_crews_one_Fragment fragment;

    DeviceNumberWatcher(maintenance_crews_one_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is skipped, so substring(0, 1) always has a character to read.
        if(!"".equals(s.toString())){
            if ("0".equals(s.toString().substring(0, 1))) {
                fragment.connectInput.setText("");
            }
            if (s.toString().length() > 8) {
                fragment.connectInput.setText(s.toString().substring(0, 8));
                fragment.showToastAndCheckLogin("设备号长度不超过8位！");
            }
        }

    }
}
