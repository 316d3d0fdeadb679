/*
 * Turns the server reply to a transfer submission into a toast for account_one_Fragment. The
 * loading dialog is always closed first. A null reply means the request failed, a "status" of "1"
 * means success, and any other status shows the server's "msg" text.
 */
package com.seldadex.xidi.fragment;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * account_one_Fragment 的回调 AccountTransferCallback
 * 处理转账提交的网络响应。
 */
class AccountTransferCallback extends AjaxCallback<JSONObject> {
    final account_one_Fragment accountFragment;

    AccountTransferCallback(account_one_Fragment fragment) {
        this.accountFragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus info) {
        // Closed before the branches below, so the dialog goes away whichever toast follows.
        accountFragment.dismissLoadingDialog();

        if (response == null) {
            accountFragment.showToastAndCheckLogin("连接服务器失败！");
        } else if (response.optString("status").equals("1")) {
            accountFragment.showToastAndCheckLogin("成功！");
        } else {
            accountFragment.showToastAndCheckLogin(response.optString("msg"));
        }
    }
}
