/*
 * Handles the reply to the click_operation1 request that starts a machine operation in
 * tab_xiyiFragment. The fragment's retryCount rises on every reply. A null reply resends through
 * startOperation unless the count is a multiple of 3. A good reply resets the count, stores
 * data.herdata in the static pendingCmd, and sends it to the machine with sendFrame.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;
import com.eg.laundry.types.LaundryMachine;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * 操作响应处理器 - 第一次接收（click_operation1）
 * <p>
 * 无响应时重试，成功时发送得到的数据
 * </p>
 */
class OperationResponseHandler extends AjaxCallback<JSONObject> {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;
    /** 当前操作的洗衣机 */
    private final LaundryMachine machine;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     * @param machine  当前操作的洗衣机
     */
    OperationResponseHandler(tab_xiyiFragment fragment, LaundryMachine machine) {
        this.fragment = fragment;
        this.machine = machine;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus respInfo) {
        // 计数器 +1
        fragment.retryCount++;
        // 响应为空，则重试
        if (json == null) {
            fragment.logDebugError("kea", "#@0服务器");
            // With retryCount starting at 0, nulls 1 and 2 retry and null 3 gives up. Giving up
            // leaves the count at 3, so the next run of nulls retries at 4 and 5 and gives up at
            // 6.
            if (fragment.retryCount % 3 != 0) {
                fragment.startOperation(machine);
            } else {
                // 连续三次无响应，关闭等待对话框
                fragment.dismissLoadingDialog();
                // 提示连接服务器失败
                fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
            }
        } else {
            // Only the exact code -1 counts as failure; failure leaves retryCount unchanged.
            if (!json.optString("code").equals("-1")) {
                // 如果不失败，那么计数器重置
                fragment.retryCount = 0;
                // 下一步要发送的数据
                tab_xiyiFragment.pendingCmd = json.optJSONObject("data").optString("herdata");
                // 保存提示信息
                String log = "第一次接收：click_operation1,得到数据:" + tab_xiyiFragment.pendingCmd;
                // 保存操作日志
                fragment.uploadLog(log, machine, "1");

                // 发送数据
                fragment.sendFrame(machine, tab_xiyiFragment.pendingCmd, 1);

                // 保存调试日志
                fragment.logDebugError("kea", tab_xiyiFragment.pendingCmd + "#@0服务器");
            } else {
                // 请求失败
                fragment.dismissLoadingDialog();
                // 显示错误信息
                fragment.showToastAndCheckLogin(json.optString("msg"));

                String log = "第一次接收：click_operation1,请求失败:" + json.optString("msg");
                fragment.uploadLog(log, machine, "1");
            }
            fragment.logDebugError("kea", json.toString());
        }
    }
}
