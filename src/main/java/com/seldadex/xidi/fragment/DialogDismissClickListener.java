package com.seldadex.xidi.fragment;

import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

/**
 * 对话框关闭按钮点击监听器
 * <p>
 * 切换页面并关闭对话框
 * </p>
 */
class DialogDismissClickListener implements View.OnClickListener {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;
    /** 自定义对话框 */
    private final CustomAlertDialog dialog;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     * @param dialog   自定义对话框
     */
    DialogDismissClickListener(tab_xiyiFragment fragment, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The page switch happens first and the dialog closes after it. Both run on every tap of this
     * button.
     */
    @Override
    public void onClick(View v) {
        // 切换至第3页
        fragment.listener.onCommandPicked(3);
        dialog.dismiss();
    }
}
