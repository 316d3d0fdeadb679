package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

/**
 * 确认按钮点击监听器
 * <p>
 * 处理洗衣机的确认操作并关闭自定义对话框
 * </p>
 */
class ConfirmClickListener implements View.OnClickListener {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;
    /** 洗衣机对象 */
    private final LaundryMachine machine;
    /** 自定义对话框 */
    private final CustomAlertDialog dialog;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     * @param machine  洗衣机对象
     * @param dialog   自定义对话框
     */
    ConfirmClickListener(tab_xiyiFragment fragment, LaundryMachine machine, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.machine = machine;
        this.dialog = dialog;
    }

    /**
     * The machine is confirmed before the dialog closes. If handleDisconnect throws, dismiss is never
     * reached and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        fragment.handleDisconnect(machine);
        dialog.dismiss();
    }
}
