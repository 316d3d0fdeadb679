/*
 * Checks the device number field and the device state before starting a query, stopping at the
 * first check that fails, in this order: blank input, no network, more than 8 characters,
 * Bluetooth off. When Bluetooth is off it only calls enableBluetooth, so that click starts no
 * query. Otherwise the field's value is passed to startWash.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import app.util2.NetworkUtil;

/**
 * 查询按钮点击监听器
 * <p>
 * 验证输入并触发查询操作
 * </p>
 */
class QueryClickListener implements View.OnClickListener {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    QueryClickListener(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isEditTextBlank(fragment.connectEdit)) {
            // 提示输入设备号
            fragment.showToastAndCheckLogin("请输入设备号！");
        } else if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            // 提示无法连接网络
            fragment.showToastAndCheckLogin("网络异常，请检查网络！");
        } else if (fragment.getEditTextValue(fragment.connectEdit).length() > 8) {
            // 提示设备号位数不正确
            fragment.showToastAndCheckLogin("设备号长度不超过8位！");
        } else if (!fragment.bluetoothAdapter.isEnabled()) {
            // 蓝牙未开启，请求打开蓝牙
            fragment.enableBluetooth();
        } else {
            // 执行查询流程
            fragment.startWash(fragment.getEditTextValue(fragment.connectEdit));
        }
    }
}
