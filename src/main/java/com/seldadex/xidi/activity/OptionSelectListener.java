/*
 * Records the chosen option's id in the refund screen's consumeId, ignoring the position and list.
 * Each new selection overwrites the previous one.
 */
package com.seldadex.xidi.activity;

import java.util.ArrayList;

class OptionSelectListener implements callback.SelectionListener {
    final Activity_baoxiu_tuikuang activity;

    OptionSelectListener(Activity_baoxiu_tuikuang activity_baoxiu_tuikuang) {
        this.activity = activity_baoxiu_tuikuang;
    }

    @Override
    public void onSelectionChanged(int position, String id, ArrayList<String> arrayList) {
        activity.consumeId = id;
    }
}
