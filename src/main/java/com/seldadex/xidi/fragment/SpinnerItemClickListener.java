/*
 * Applies a choice from the type dropdown: it records the matching project id, copies the chosen
 * row's text onto the anchor view, closes the popup and reloads the report.
 */
package com.seldadex.xidi.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * garmentFranchisor_one_Fragment 的回调 SpinnerItemClickListener
 * 类型选择 PopupWindow 列表项点击监听，选择后更新类型并刷新数据。
 */
class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final garmentFranchisor_one_Fragment garmentFragment;
    private final View anchorView;

    SpinnerItemClickListener(garmentFranchisor_one_Fragment fragment,
                             View typeTextView) {
        this.garmentFragment = fragment;
        this.anchorView = typeTextView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row position indexes projectIds, so the rows must appear in the order
        // SpinnerDataCallback filled that list; both the anchor and the clicked row are cast to
        // TextView.
        garmentFragment.projectId = garmentFragment.projectIds.get(position);
        ((TextView) anchorView).setText(((TextView) view).getText().toString());
        garmentFragment.typePopup.dismiss();
        garmentFragment.loadReport(1);
    }
}
