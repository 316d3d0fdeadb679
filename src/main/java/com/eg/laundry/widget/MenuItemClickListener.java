/*
 * Turns a tap on a MenuPopup row into a callback. It reads the tapped MyMenuItem from the popup's
 * adapter, passes its action code to the listener, and then dismisses the popup window.
 */
package com.eg.laundry.widget;

import android.view.View;
import android.widget.AdapterView;

import com.eg.laundry.types.MyMenuItem;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    private final MenuPopup.OnMenuItemSelectedListener listener;
    final MenuPopup popup;

    MenuItemClickListener(MenuPopup popup, MenuPopup.OnMenuItemSelectedListener l) {
        this.popup = popup;
        this.listener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyMenuItem item = (MyMenuItem) popup.adapter.getItem(position);
        this.listener.onItemSelected(item.getAction());
        popup.popupWindow.dismiss();
    }
}
