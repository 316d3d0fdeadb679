/*
 * Handles the reply to processing one repair-confirm row, first dismissing the progress dialog in
 * every case. A status of "1" toasts success, removes that row from the adapter's items and
 * refreshes the list. Any other status toasts the server's msg, and a null reply changes nothing.
 */
package com.seldadex.xidi.adapter;

import android.widget.Toast;

import com.seldadex.xidi.util.MessageUtil;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class ProcessResultCallback extends AjaxCallback<JSONObject> {
    final RepairConfirmAdapter adapter;
    private final int position;

    ProcessResultCallback(RepairConfirmAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void callback(String url, JSONObject json, AjaxStatus status) {
        MessageUtil.dismissDialog();
        if (json != null) {
            if (json.optString("status").equals("1")) {
                Toast.makeText(this.adapter.context, "处理成功！", 1000).show();
                // Removes by the position captured when the request was made.
                this.adapter.items.remove(this.position);
                this.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this.adapter.context, json.optString("msg"), 1000).show();
            }
        }
    }
}
