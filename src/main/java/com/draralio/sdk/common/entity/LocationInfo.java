/*
 * Holds one latitude/longitude pair in a nested Location object that is created with the info and
 * filled in place by callers.
 */
package com.draralio.sdk.common.entity;

public class LocationInfo {
    private final Location location = new Location();

    public Location getLocation() {
        return location;
    }

    public static class Location {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
