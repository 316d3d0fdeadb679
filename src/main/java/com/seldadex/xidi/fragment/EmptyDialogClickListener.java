/*
 * Dialog button listener that does nothing, for buttons that need a listener but no action of
 * their own.
 */
package com.seldadex.xidi.fragment;

import android.content.DialogInterface;

/**
 * garmentFranchisor_one_Fragment 的回调 EmptyDialogClickListener
 * 空事件处理的对话框点击监听器。
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final garmentFranchisor_one_Fragment garmentFragment;

    EmptyDialogClickListener(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    /**
     * Both the dialog and the button index are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 空操作
    }
}
