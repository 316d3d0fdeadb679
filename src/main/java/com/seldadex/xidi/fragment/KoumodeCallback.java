/*
 * Handles the server's koumode lookup for a device in maintenance_crews_one_Fragment. With code
 * "1" and a koumode of at least five colon-separated parts, it connects to deviceNo at the
 * upper-cased koumode, then parses package info and timer options from the same data object. A
 * shorter koumode shows a toast asking for a search connection. A null reply shows a failure
 * toast, and other codes show the server's msg.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.activity.base.APPContext;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class KoumodeCallback extends AjaxCallback<JSONObject>
{
    final maintenance_crews_one_Fragment fragment;
    private final String deviceNo;

    KoumodeCallback(maintenance_crews_one_Fragment fragment, String deviceNo)
    {
        this.fragment = fragment;
        this.deviceNo = deviceNo;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {

        fragment.dismissLoadingDialog();
        APPContext.logError("object------->", "" + object);
        if (object == null)
        {
            fragment.showToastAndCheckLogin("连接失败！请检查网络或重试");
            return;
        }
        if ("1".equals(object.optString("code")))
        {
            JSONObject koumode = object.optJSONObject("data");
            // A direct-connect address has at least five colon-separated parts
            if (koumode.optString("koumode").split(":").length >= 5)
            {
                // For example, "a1:b2:c3:d4:e5" splits into 5 parts, passes the test and is used
                // as "A1:B2:C3:D4:E5".
                fragment.connectMachine(deviceNo, koumode.optString("koumode").toUpperCase());
                APPContext.logError("blueInfos------->", "blueInfos:" + deviceNo + "koumode:" + koumode.optString("koumode").toUpperCase());
                fragment.parsePackageInfo(koumode);
                fragment.parseTimerOptions(koumode);
            }
            else
            {
                fragment.showToastAndCheckLogin( "该设备未开通直连，请搜索连接！");
            }
            return;
        }
        fragment.showToastAndCheckLogin(object.optString("msg"));
    }
}
