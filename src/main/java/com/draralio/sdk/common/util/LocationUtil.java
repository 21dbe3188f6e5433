/*
 * Returns a LocationInfo filled from the first enabled provider that has a last known fix, leaving
 * 0/0 otherwise.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.draralio.sdk.common.entity.LocationInfo;

public class LocationUtil {
    /** The last known network/GPS position, or 0/0 when none is known or allowed. */
    public static LocationInfo getLocationInfo(Context context) {
        LocationInfo info = new LocationInfo();
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers; their order decides which fix wins,
            // not its age or accuracy.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    info.getLocation().lat = l.getLatitude();
                    info.getLocation().lng = l.getLongitude();
                    break;
                }
            }
        } catch (SecurityException | NullPointerException e) {
            // A missing permission or location service is logged and yields the 0/0 info.
            FSLogcat.e("YL_LOCATION", String.valueOf(e));
        }
        return info;
    }
}
