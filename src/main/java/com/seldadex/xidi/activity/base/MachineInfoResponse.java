/*
 * AQuery callback for a machine's info request. It first dismisses the loading dialog. A missing
 * response or code -1 gets an error toast, and code 2 gets a seven-row detail dialog. Otherwise
 * the type, times and prices are copied onto the machine, then the data goes to the fragment and
 * the connection starts.
 */
package com.seldadex.xidi.activity.base;

import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.eg.laundry.types.LaundryMachine;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;


class MachineInfoResponse extends AjaxCallback<JSONObject> {
    final BlueToothBaseFragment fragment;
    private final LaundryMachine machine;

    MachineInfoResponse(BlueToothBaseFragment fragment, LaundryMachine machine) {
        this.fragment = fragment;
        this.machine = machine;
    }

    @Override
    public void callback(String url, JSONObject response, AjaxStatus status) {
        fragment.dismissLoadingDialog();
        if (response == null) {
            // A null response means the request failed, so the server-failure string is shown.
            fragment.showToastAndCheckLogin(fragment.getStringSafe(R.string.ljfwqsb));
            return;
        }
        fragment.logDebugError("getData1", response.toString() + "#@");
        // A response with no code matches neither -1 nor 2 and goes on to the success path.
        if (response.optString("code").equals("-1")) {
            fragment.showToastAndCheckLogin(response.optString("msg"));
            return;
        }

        if ("2".equals(response.optString("code"))) {
            CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity()).inflateDialog();
            dialog.styleTitle();
            dialog.setTitle(response.optString("msg"));
            JSONObject data = response.optJSONObject("data");
            // The xiqi array must hold at least seven labels, since row i reads names[i - 1] for
            // the data keys d1 to d7.
            fragment.names = fragment.getResources().getStringArray(R.array.xiqi);
            for (int i = 1; i < 8; i++) {
                TextView tv = new TextView(fragment.getActivity());
                StringBuilder sb = new StringBuilder();
                String s = data.optString("d" + i);
                // Each row has the label in black bold followed by three tabs, then the value in
                // red bold; e.g. row 1 shows names[0] and then d1.
                sb.append("<font color='#000000'>").
                        append("<b>").
                        append(fragment.names[i - 1]).
                        append("\t\t\t").
                        append("</b>").
                        append("</font>").
                        append("<font color='#FF0000'>").
                        append("<b>").
                        append(s).
                        append("</b>").
                        append("</font>");
                // Red also applies to any text outside the font tags.
                tv.setTextColor(Color.parseColor("#FF0000"));
                tv.setText(Html.fromHtml(sb.toString()));
                tv.setTextSize(16);
                tv.setPadding(15, 3, 3, 3);
                dialog.addContentView(tv);
            }
            dialog.setPositiveButton("知道了", new EmptyClickListener(this));
            dialog.show();
            return;
        }

        JSONObject result = response.optJSONObject("data");
        // optInt gives 0 when devicetype is missing, so the machine keeps its type unless a
        // non-zero type arrives.
        if (result.optInt("devicetype") != 0) {
            machine.setType(result.optInt("devicetype"));
        }
        // optDouble gives NaN for any missing time or price field.
        machine.setTime1(result.optDouble("washtime"));
        machine.setTime2(result.optDouble("jilttime"));
        machine.setPrice1(result.optDouble("washprice"));
        machine.setPrice2(result.optDouble("jiltprice"));
        machine.setPrice3(result.optDouble("toveprice"));
        fragment.pendingName = result.optString("toveprice");
        // The machine is updated first, so onResponse and connectMachine both see the new values.
        fragment.onResponse(result);
        fragment.connectMachine(machine);
    }
}
