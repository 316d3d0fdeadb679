/*
 * Shows report_Fragment's finance summary from the server reply. It first dismisses the loading
 * dialog and ends scrollView's pull-to-refresh, so both close on every outcome. With code "1" it
 * writes seven fields of the reply's data object into their views through viewHolder. Other codes
 * show the server's msg, and a null reply shows a connection-failure toast.
 */
package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import org.json.JSONObject;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class FinanceCallback extends AjaxCallback<JSONObject>
{
    final report_Fragment fragment;

    FinanceCallback(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {

        fragment.dismissLoadingDialog();
        fragment.scrollView.onRefreshComplete();
        if (object == null)
        {
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        else if (!object.optString("code").equals("1"))
        {
            fragment.showToastAndCheckLogin(object.optString("msg"));
        }
        else
        {
            // optString returns an empty string for a missing key, so an absent total clears its
            // view instead of keeping old text.
            JSONObject data = object.optJSONObject("data");
            fragment.viewHolder.id(R.id.fin_sum).text(data.optString("totalprice"));
            fragment.viewHolder.id(R.id.fin_use).text(data.optString("totalticket"));
            fragment.viewHolder.id(R.id.fin_jiesuan).text(data.optString("totaljs"));
            fragment.viewHolder.id(R.id.fin_rest).text(data.optString("totalbalance"));
            fragment.viewHolder.id(R.id.fin_get).text(data.optString("totalprofits"));
            fragment.viewHolder.id(R.id.num).text(data.optString("totalloging"));
            fragment.viewHolder.id(R.id.hnum).text(data.optString("active"));
        }
    }
}
