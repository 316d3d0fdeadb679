/*
 * Keeps the device number field free of a leading zero and at most 8 characters long. Only
 * afterTextChanged acts: a first character of 0 empties the field. Longer text is cut back to its
 * first 8 characters with a toast, so typing 123456789 leaves 12345678.
 */
package com.seldadex.xidi.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 设备号输入监听器
 * <p>
 * 监听设备号输入框的文本变化
 * </p>
 */
class DeviceNumberWatcher2 implements TextWatcher {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    DeviceNumberWatcher2(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!"".equals(s.toString())) {
            // 首位为0时清空
            if ("0".equals(s.toString().substring(0, 1))) {
                fragment.connectEdit.setText("");
            }
            // 设备号长度不能超过8位
            if (s.toString().length() > 8) {
                fragment.connectEdit.setText(s.toString().substring(0, 8));
                fragment.showToastAndCheckLogin("设备号长度不超过8位！");
            }
        }
    }
}
