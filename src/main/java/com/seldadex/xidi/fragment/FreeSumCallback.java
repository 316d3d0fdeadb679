package com.seldadex.xidi.fragment;

import ajax.JsonResponseHandler;
import ajax.ResponseInfo;

import org.json.JSONObject;

/**
 * Stores freesum in preferences. A null response leaves the stored value unchanged, and a missing
 * field stores an empty string.
 */
class FreeSumCallback extends JsonResponseHandler<JSONObject>
{
    final maintenance_crews_one_Fragment fragment;

    FreeSumCallback(maintenance_crews_one_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, JSONObject object, ResponseInfo status) {
        if (object != null)
        {
            fragment.savePreference("freesum", object.optString("freesum"));
        }
    }
}
