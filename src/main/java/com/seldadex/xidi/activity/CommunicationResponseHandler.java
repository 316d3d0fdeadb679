/*
 * Handles the contacts reply for Activity_contactPerson: it logs the JSON, caches it in
 * preferences under the user id plus "com", then passes it to parseContacts.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class CommunicationResponseHandler extends AjaxCallback<JSONObject> {
    final Activity_contactPerson activity;

    CommunicationResponseHandler(Activity_contactPerson activity_contactPerson) {
        this.activity = activity_contactPerson;
    }

    @Override
    public void callback(String status, JSONObject json, AjaxStatus info) {
        // Any exception is printed and swallowed, including the NullPointerException thrown when
        // json is null. Because caching runs before parsing, a parse failure still leaves the raw
        // JSON saved.
        try {
            activity.logDebug("communication", json.toString());
            activity.saveStringPref(activity.getPrefString("uid") + "com", json.toString());
            activity.parseContacts(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
