/*
 * Copies the tapped row's text into the view that shows the choice, records the matching entry of
 * buildingNames as buildingId, and closes the popup.
 */
package com.seldadex.xidi.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 下拉列表点击监听器，选择楼栋后关闭列表。
 */
class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final search_two_Fragment fragment;
    private final View selectedView;

    ProjectItemClickListener(search_two_Fragment fragment, View selectedView) {
        this.fragment = fragment;
        this.selectedView = selectedView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) this.selectedView).setText(((TextView) view).getText().toString());
        // buildingId stays unchanged when buildingNames is null or empty. Otherwise position i
        // indexes it, so the list must line up with the adapter rows.
        if (null != this.fragment.buildingNames && this.fragment.buildingNames.size() > 0)
            this.fragment.buildingId = this.fragment.buildingNames.get(i);

        this.fragment.popupWindow.dismiss();
    }
}
