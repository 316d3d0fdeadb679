package com.seldadex.xidi.fragment;


import com.seldadex.xidi.R;

import org.json.JSONObject;

import helper.ViewWrapper;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Fills the finance summary views from data. A code other than "1" shows msg and leaves the
 * earlier values on screen.
 */
class FinanceCallback extends AjaxCallback<JSONObject>
{
    final report_Fragment fragment;

    FinanceCallback(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {

        // The dialog and scroll refresh end before any branch, including a null response.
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
            // A code of "1" must come with a data object. Any missing key shows as an empty string
            // in its view.
            JSONObject data = object.optJSONObject("data");
            ((ViewWrapper)fragment.viewHolder.findViewById(R.id.fin_sum)).setText((CharSequence) data.optString("totalprice"));
            ((ViewWrapper)fragment.viewHolder.findViewById(R.id.fin_use)).setText((CharSequence) data.optString("totalticket"));
            ((ViewWrapper)fragment.viewHolder.findViewById(R.id.fin_jiesuan)).setText((CharSequence) data.optString("totaljs"));
            ((ViewWrapper)fragment.viewHolder.findViewById(R.id.fin_rest)).setText((CharSequence) data.optString("totalbalance"));
            ((ViewWrapper)fragment.viewHolder.findViewById(R.id.fin_get)).setText((CharSequence) data.optString("totalprofits"));
            ((ViewWrapper)fragment.viewHolder.findViewById(R.id.num)).setText((CharSequence) data.optString("totalloging"));
            ((ViewWrapper)fragment.viewHolder.findViewById(R.id.hnum)).setText((CharSequence) data.optString("active"));
        }
    }
}
