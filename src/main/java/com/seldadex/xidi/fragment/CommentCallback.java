/*
 * Handles the reply to a comment submission for garmentFranchisor_one_Fragment. Every reply closes
 * the loading dialog and ends the scroll view's pull-to-refresh animation. It then toasts success
 * when "status" is "1", or the server's "msg" otherwise.
 */
package com.seldadex.xidi.fragment;

import android.widget.Toast;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * garmentFranchisor_one_Fragment 的回调 CommentCallback
 * 处理评价提交的网络响应。
 */
class CommentCallback extends AjaxCallback<JSONObject> {
    final garmentFranchisor_one_Fragment garmentFragment;

    CommentCallback(garmentFranchisor_one_Fragment fragment) {
        this.garmentFragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus info) {
        garmentFragment.dismissLoadingDialog();
        garmentFragment.scrollView.onRefreshComplete();

        // A null reply shows no toast; only the dialog and the refresh indicator are cleared
        // above.
        if (response != null) {
            if (response.optString("status").equals("1")) {
                Toast.makeText(garmentFragment.context, "评价成功！",
                        1000).show();
            } else {
                Toast.makeText(garmentFragment.context,
                        response.optString("msg"), 1000).show();
            }
        }
    }
}
