/*
 * Handles the reply for baoxiu_two_Fragment's repair records. It closes the loading dialog and
 * ends the pull-to-refresh animation. On a "status" of "1" it caches the raw reply under the
 * user's key and passes the reply to handleRepairRecords together with the id given at
 * construction.
 */
package com.seldadex.xidi.fragment;

import com.seldadex.xidi.R;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * baoxiu_two_Fragment 的回调 RepairCallback
 * 处理报修记录加载的网络响应。
 */
class RepairCallback extends AjaxCallback<JSONObject> {
    final baoxiu_two_Fragment repairFragment;
    /**
     * Not read here except to be forwarded unchanged to handleRepairRecords.
     */
    private final int repairId;

    RepairCallback(baoxiu_two_Fragment fragment, int id) {
        this.repairFragment = fragment;
        this.repairId = id;
    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus info) {
        repairFragment.dismissLoadingDialog();
        repairFragment.refreshScrollView.onRefreshComplete();

        if (response == null) {
            repairFragment.showToastById(R.string.ljfwqsb);
        } else if (response.optString("status").equals("1")) {
            // 缓存数据
            repairFragment.savePreference(
                    repairFragment.userId + "repair1", response.toString());
            // 处理数据
            repairFragment.handleRepairRecords(response, repairId);
        } else {
            // Any status other than "1" leaves the cache untouched and shows the server's "msg".
            repairFragment.showToastAndCheckLogin(response.optString("msg"));
        }
    }
}
