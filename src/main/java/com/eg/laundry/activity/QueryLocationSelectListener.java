/*
 * Stores the chosen dormitory position in activity.selectedDormitory, which
 * QuerySearchClickListener uses as an index into activity.dormitories; clearing the selection
 * keeps the old value.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

class QueryLocationSelectListener implements AdapterView.OnItemSelectedListener {

    final QueryActivity activity;

    QueryLocationSelectListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        activity.selectedDormitory = pos;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
