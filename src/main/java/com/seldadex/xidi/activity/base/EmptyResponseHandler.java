package com.seldadex.xidi.activity.base;

import org.json.JSONObject;

class EmptyResponseHandler extends aq.c_2<JSONObject> {
    final BlueToothBaseFragment fragment;

    EmptyResponseHandler(BlueToothBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores every response, null included; nothing is shown or logged.
     */
    public void a(String url, JSONObject json, aq.d_2 info) {

    }
}
