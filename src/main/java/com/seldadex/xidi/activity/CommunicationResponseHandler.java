package com.seldadex.xidi.activity;

import org.json.JSONObject;

class CommunicationResponseHandler extends aq.c_2<JSONObject> {
    final Activity_contactPerson activity;

    CommunicationResponseHandler(Activity_contactPerson activity_contactPerson) {
        this.activity = activity_contactPerson;
    }

    @Override
    public void a(String status, JSONObject json, aq.d_2 info) {
        try {
            activity.logDebug("communication", json.toString());
            activity.saveStringPref(activity.getPrefString("uid") + "com", json.toString());
            activity.parseContacts(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
