/*
 * Applies a choice from report_Fragment's project popup. The clicked position indexes projectIds
 * to set projectId, so the rows must be in projectIds order. The row's text is copied onto the
 * anchor view, then the popup is dismissed and ensureLoadingDialog runs.
 */
package com.seldadex.xidi.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SpinnerItemClickListener2 implements AdapterView.OnItemClickListener
{
    final report_Fragment fragment;
    private final View anchorView;

    SpinnerItemClickListener2(report_Fragment fragment, View anchorView)
    {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        fragment.projectId = (String) fragment.projectIds.get(pos);
        ((TextView)anchorView).setText(((TextView)view).getText().toString());
        fragment.popupWindow.dismiss();
        fragment.ensureLoadingDialog();
    }
}
