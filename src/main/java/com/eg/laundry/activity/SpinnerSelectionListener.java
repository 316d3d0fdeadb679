/*
 * Records the spinner's selected position as selectedProjectIndex on the activity reached through
 * AdminActivityCallback. Clearing the selection leaves the last index unchanged.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final AdminActivityCallback owner;

    SpinnerSelectionListener(AdminActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.activity.selectedProjectIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
