/*
 * Copies fields of the detail row picked on the wheel into tab_xiyiFragment's static fields, which
 * the confirm dialog later parses.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.view.WheelView;

import java.util.HashMap;

class XiyiWheelSelectListener extends WheelView.SelectionListener {
    final tab_xiyiFragment fragment;

    XiyiWheelSelectListener(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(int selectedIndex, String item) {
        // selectedIndex is one-based relative to detailList, e.g. index 1 reads row 0. Keys v1, v4
        // and v3 feed responseCode, stoveTime and extraValue.
        tab_xiyiFragment.responseCode = (String) ((HashMap) this.fragment.detailList.get(selectedIndex - 1)).get("v1");
        tab_xiyiFragment.stoveTime = (String) ((HashMap) this.fragment.detailList.get(selectedIndex - 1)).get("v4");
        tab_xiyiFragment.extraValue = (String) ((HashMap) this.fragment.detailList.get(selectedIndex - 1)).get("v3");
        APPContext.logError("times----------->", "selectedIndex:" + selectedIndex + "s_fenzhong_k:" + tab_xiyiFragment.stoveTime);
    }
}
