/*
 * Checks the device number typed into maintenance_crews_one_Fragment's connectInput before
 * requesting its wash status. The checks run in order and the first failure ends the click: empty
 * input, no network, more than 8 characters, then Bluetooth off. Bluetooth off calls
 * enableBluetooth instead of showing a toast. Only when every check passes is requestWashStatus
 * called with the text.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

import app.util2.NetworkUtil;

class SubmitClickListener implements View.OnClickListener
{
    final maintenance_crews_one_Fragment fragment;

    SubmitClickListener(maintenance_crews_one_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isEditTextEmpty(fragment.connectInput))
        {
            fragment.showToastAndCheckLogin("请输入设备号！");
            return;
        }
        else if (!NetworkUtil.isNetworkAvailable(fragment.getActivity()))
        {
            fragment.showToastAndCheckLogin("网络异常，请检查网络！");
            return;
        }
        else if (fragment.getEditTextValue(fragment.connectInput).length() > 8)
        {
            fragment.showToastAndCheckLogin("设备号长度不超过8位！");
            return;
        }
        else if (!fragment.bluetoothAdapter.isEnabled())
        {
            fragment.enableBluetooth();
            return;
        }
        else
        {
            fragment.requestWashStatus(fragment.getEditTextValue(fragment.connectInput));
            return;
        }
    }
}
