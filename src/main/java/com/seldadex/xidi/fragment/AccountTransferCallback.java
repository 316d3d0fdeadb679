package com.seldadex.xidi.fragment;

import org.json.JSONObject;

/**
 * account_one_Fragment 的回调 AccountTransferCallback
 * 处理转账提交的网络响应。
 */
class AccountTransferCallback extends aq.c_2<JSONObject> {
    /**
     * Fragment that receives the result; every branch below reports through it.
     */
    final account_one_Fragment accountFragment;

    AccountTransferCallback(account_one_Fragment fragment) {
        this.accountFragment = fragment;
    }

    @Override
    public void a(String url, JSONObject response, aq.d_2 info) {
        // The loading dialog is closed first, so it goes away on failure as well as on success.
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
