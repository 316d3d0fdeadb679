/*
 * Baidu location listener that stores the first non-null fix in APPContext and then stops
 * locating.
 */
package com.seldadex.xidi.activity.base;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationCallback implements BDLocationListener {
    final APPContext app;

    LocationCallback(APPContext app) {
        this.app = app;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Logs the sum of the previous coordinates, e.g. 30.5 and 120.2 give 150.7, before any
        // update.
        APPContext.logError("lat+lng", new StringBuilder(String.valueOf(app.latitude + app.longitude)).toString());
        if (location == null) {
            // A null location returns before stopLocation, so locating keeps running.
            return;
        }
        app.latitude = location.getLatitude();
        app.longitude = location.getLongitude();
        app.setLatitude(app.latitude);
        app.setLongitude(app.longitude);
        app.stopLocation();
    }
}
