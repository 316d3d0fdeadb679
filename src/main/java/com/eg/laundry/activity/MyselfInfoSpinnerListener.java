/*
 * Keeps the chosen project position on the profile screen in activity.grade, and marks the profile
 * as edited only when the position differs from the stored one.
 */
package com.eg.laundry.activity;

import android.view.View;
import android.widget.AdapterView;

class MyselfInfoSpinnerListener implements AdapterView.OnItemSelectedListener {

    final MyselfInfoTaskCallback parent;

    MyselfInfoSpinnerListener(MyselfInfoTaskCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Equal positions are ignored, so setSelection(activity.grade) in MyselfInfoTaskCallback
        // does not set editable.
        if(position != parent.activity.grade){
            parent.activity.grade = position;
            parent.activity.editable = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
