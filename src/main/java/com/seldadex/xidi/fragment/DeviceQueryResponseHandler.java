/*
 * Handles the reply to a device status query for one device number in tab_xiyiFragment. The
 * loading dialog is dismissed and the reply is logged under the device number before any check.
 * Code 1 means the device can be connected directly if its koumode has enough parts; the fragment
 * then prepares the machine and parses the detail and package lists from the same data. Code 2
 * shows a dialog of seven labelled status values, and any other code shows msg as a toast.
 */
package com.seldadex.xidi.fragment;

import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.view.CustomAlertDialog;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 设备查询响应处理器
 * <p>
 * 处理查询洗衣机状态的HTTP响应
 * </p>
 */
class DeviceQueryResponseHandler extends AjaxCallback<JSONObject> {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;
    /** 设备号 */
    private final String deviceNo;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     * @param deviceNo 设备号
     */
    DeviceQueryResponseHandler(tab_xiyiFragment fragment, String deviceNo) {
        this.fragment = fragment;
        this.deviceNo = deviceNo;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus respInfo) {
        // 关闭等待对话框
        fragment.dismissLoadingDialog();

        // 调试输出响应内容
        APPContext.logError(deviceNo, "" + json);
        if (json == null) {
            fragment.showToastById(R.string.ljfwqsb);
            return;
        }
        if ("1".equals(json.optString("code"))) {
            final JSONObject data = json.optJSONObject("data");

            // koumode 至少5段时才可直连
            if (data.optString("koumode").split(":").length >= 5) {
                fragment.popupText = data.optString("tantxt");
                // popupText is set before connecting. koumode is upper-cased before it reaches
                // prepareMachine.
                fragment.prepareMachine(deviceNo, data.optString("koumode").toUpperCase());
                // Both parsers read the same data object after prepareMachine has run.
                fragment.parseDetailList(data);
                fragment.parsePackages(data);
            } else {
                fragment.showToastAndCheckLogin("该设备未开通直连，请搜索连接！");
            }
        } else if ("2".equals(json.optString("code"))) {
            // 弹出对话框显示各项内容
            final CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity()).inflateDialog();
            dialog.styleTitle();

            // 设置对话框标题
            dialog.setTitle(json.optString("msg"));
            final JSONObject data = json.optJSONObject("data");

            // The names array must hold at least seven entries, since the loop reads indexes 0 to
            // 6.
            fragment.machineNames = fragment.getResources().getStringArray(R.array.xiqi);
            // 内容
            for (int i = 1; i < 8; i++) {
                // 产生文本
                final TextView tv = new TextView(fragment.getActivity());
                tv.setTextColor(Color.parseColor("#FF0000"));

                // 名称
                final String name = "<font color='#000000'><b>" + fragment.machineNames[i - 1] + "\t\t\t</b></font>";
                // 内容
                final String content = "<font color='#FF0000'><b>" + data.optString("d" + i) + "</b></font>";
                tv.setText(Html.fromHtml(name + content));
                tv.setTextSize(16);
                tv.setPadding(15, 3, 3, 3);

                dialog.addContentView(tv);
            }

            // 设置按钮
            dialog.setPositiveButton("知道了", new DialogOkClickListener(this));

            dialog.show();
        } else {
            // 显示错误信息
            fragment.showToastAndCheckLogin(json.optString("msg"));
        }
    }
}
