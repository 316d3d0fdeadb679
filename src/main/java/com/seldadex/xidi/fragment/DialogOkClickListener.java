/*
 * Click listener for the 知道了 button of the status dialog built by DeviceQueryResponseHandler; its
 * onClick adds no action of its own.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

/**
 * 对话框确定按钮点击监听器
 */
class DialogOkClickListener implements View.OnClickListener {

    /** 外部类对象 - DeviceQueryResponseHandler */
    final DeviceQueryResponseHandler owner;

    /**
     * 构造函数
     *
     * @param owner 外部类对象
     */
    DialogOkClickListener(DeviceQueryResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
