/*
 * Builds the removal confirmation lazily. One CustomAlertDialog is created on first use and kept
 * in the fragment's dialog field. Later long presses reuse it with a new message and new button
 * listeners.
 */
package com.seldadex.xidi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

/**
 * 设备列表长按操作监听，弹出二次确认框确认是否移除设备
 */
class XiyiItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final tab_xiyiFragment fragment;

    XiyiItemLongClickListener(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This dialog is shared with the remove listeners, which dismiss it through this
        // listener's fragment.
        if (this.fragment.dialog == null)
            this.fragment.dialog = new CustomAlertDialog(this.fragment.getActivity()).inflateDialog();

        LaundryMachine machine = (LaundryMachine) adapterView.getItemAtPosition(position);
        if (machine != null) {
            this.fragment.dialog.setMessage("是否移除 " + machine.getName() + "?");
            // Confirm is attached to the negative button and cancel to the positive one, matching
            // the labels passed.
            this.fragment.dialog.setNegativeButton(this.fragment.getStringSafe(R.string.Yes), new XiyiRemoveConfirmListener(this, machine, position));
            this.fragment.dialog.setPositiveButton(this.fragment.getStringSafe(R.string.cancel), new XiyiRemoveCancelListener(this));
            this.fragment.dialog.show();
        }
        // Returning true consumes the long press, so no ordinary click follows, even when the row
        // holds no machine.
        return true;
    }
}
