/*
 * Tapping a machine row marks that position selected on the fragment's adapter, then hands the
 * fragment's getSelectedMachine result to onAuthFailed.
 */
package com.seldadex.xidi.fragment;

import android.view.View;
import android.widget.AdapterView;

class CrewsItemClickListener implements AdapterView.OnItemClickListener {
    final maintenance_crews_one_Fragment fragment;

    CrewsItemClickListener(maintenance_crews_one_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.adapter.setSelectedPosition(position);
        this.fragment.onAuthFailed(this.fragment.getSelectedMachine());
    }
}
