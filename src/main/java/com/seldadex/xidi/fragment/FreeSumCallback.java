package com.seldadex.xidi.fragment;


import org.json.JSONObject;

/**
 * Stores freesum in preferences. A null response leaves the stored value unchanged, and a missing
 * field stores an empty string.
 */
class FreeSumCallback extends aq.c_2<JSONObject>
{
    final maintenance_crews_one_Fragment fragment;

    FreeSumCallback(maintenance_crews_one_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(String url, JSONObject object, aq.d_2 status) {
        if (object != null)
        {
            fragment.savePreference("freesum", object.optString("freesum"));
        }
    }
}
