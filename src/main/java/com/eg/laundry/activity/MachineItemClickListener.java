/*
 * Forwards a tap on a machine list row to MainActivity as the new selected index. It uses the row
 * position and ignores the row id.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

class MachineItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MachineItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row becomes the machine shown on screen.
        activity.onSelectedIndexChanged(position);
    }
}
