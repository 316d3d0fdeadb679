/*
 * Copies the chosen wheel row's values from the fragment's timerOptions into selectedCode,
 * selectedTime and selectedOption, which SaveTimeSettingClickListener later parses.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.view.WheelView;

import java.util.HashMap;

class TimeWheelSelectListener extends WheelView.SelectionListener {
    final maintenance_crews_one_Fragment fragment;

    TimeWheelSelectListener(maintenance_crews_one_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int selectedIndex, String item) {
        // The wheel index is one higher than the list index, so selecting index 1 reads
        // timerOptions entry 0; each entry's map supplies "v1", "v4" and "v3".
        fragment.selectedCode = (String) ((HashMap) fragment.timerOptions.get(selectedIndex - 1)).get("v1");
        fragment.selectedTime = (String) ((HashMap) fragment.timerOptions.get(selectedIndex - 1)).get("v4");
        fragment.selectedOption = (String) ((HashMap) fragment.timerOptions.get(selectedIndex - 1)).get("v3");
        APPContext.logError("times----------->", "selectedIndex:" + selectedIndex + "s_fenzhong_k:" + fragment.selectedTime);
    }
}
