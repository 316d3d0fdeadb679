/*
 * Saves the server's "freesum" value through maintenance_crews_one_Fragment.savePreference under
 * the key "freesum". A null reply is ignored, and no "code" is checked, so any non-null reply is
 * stored.
 */
package com.seldadex.xidi.fragment;


import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class FreeSumCallback extends AjaxCallback<JSONObject>
{
    final maintenance_crews_one_Fragment fragment;

    FreeSumCallback(maintenance_crews_one_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONObject object, AjaxStatus status) {
        if (object != null)
        {
            fragment.savePreference("freesum", object.optString("freesum"));
        }
    }
}
