/*
 * Handles the server reply to the decryption2 step of a machine operation for tab_xiyiFragment,
 * dismissing the loading dialog on entry in every case. A null reply or a code of -1 sets the
 * static operatingState to 1, and onCommandSent is not reached. Any other code stores data.herdata
 * in the fragment's pendingSendData, reloads tickets, reopens the loading dialog, uploads a log,
 * and then hands the machine and the saved info string to onCommandSent.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;
import com.eg.laundry.types.LaundryMachine;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 解密响应处理器 - 第三次接收（decryption2）
 */
class DecryptResponseHandler extends AjaxCallback<JSONObject> {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;
    /** 当前操作的洗衣机 */
    private final LaundryMachine machine;
    /** 待发送的操作数据 */
    private final String info;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     * @param machine  当前操作的洗衣机
     * @param info     待发送的操作数据
     */
    DecryptResponseHandler(tab_xiyiFragment fragment, LaundryMachine machine, String info) {
        this.fragment = fragment;
        this.machine = machine;
        this.info = info;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus respInfo) {
        // 隐藏等待对话框
        fragment.dismissLoadingDialog();

        // 响应为空
        if (json == null) {
            // 标记失败
            tab_xiyiFragment.operatingState = 1;
            // 提示连接服务器失败
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
            // Returning here skips the debug log and the log upload that both other outcomes
            // perform.
            return;
        }

        // 保存调试日志
        fragment.logDebugError("kea", json.toString() + "服务器3");

        // Only the exact string -1 counts as failure; a missing or different code takes the
        // success branch.
        if (json.optString("code").equals("-1")) {
            // 标记失败
            tab_xiyiFragment.operatingState = 1;
            // 日志内容
            String log = "第三次接收：decryption2,请求失败:" + json.optString("msg");
            // 洗衣券数量不够弹框处理
            if ("洗衣券数量不够".equals(json.optString("msg"))) {
                // The insufficient-tickets dialog appears only when msg matches that text exactly;
                // other failure messages are only logged, with no toast.
                fragment.showInsufficientFunds(machine);
            }
            // 保存操作日志
            fragment.uploadLog(log, machine, "1");
        } else {
            // 待发送数据
            fragment.pendingSendData = json.optJSONObject("data").optString("herdata");
            // 日志内容
            String log = "第三次接收：decryption2,得到数据:" + fragment.pendingSendData;
            // pendingSendData is stored on the fragment before onCommandSent runs below.
            fragment.logDebugError("第三次接收tab_xiyiFragment", log);

            // 加载洗衣卷
            fragment.loadTickets();

            // 创建等待对话框
            fragment.ensureLoadingDialog();
            // 保存操作日志
            fragment.uploadLog(log, machine, "1");
            // 保存调试日志
            fragment.logDebugError("kea", fragment.pendingSendData + "#@服务器3");
            // 发送操作数据
            fragment.onCommandSent(machine, info);
        }
    }
}
