/*
 * Turns project spinner choices on the register screen into activity.selectedProjectIndex.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterSpinnerListener implements AdapterView.OnItemSelectedListener {

    final RegisterTaskCallback parent;

    private boolean skipInitial;

    RegisterSpinnerListener(RegisterTaskCallback parent) {
        this.parent = parent;
        skipInitial = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // The first callback after the listener is created is skipped. Later positions are stored
        // minus one, so position 1 gives index 0 and position 0 gives -1.
        if (skipInitial) {
            skipInitial = false;
        } else {
            parent.activity.selectedProjectIndex = pos - 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
