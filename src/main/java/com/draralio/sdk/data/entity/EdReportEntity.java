package com.draralio.sdk.data.entity;

/** Device position sent with the feed request as "ed". */
public class EdReportEntity {
    private double lat;
    private double lon;

    public void setLat(double lat) { this.lat = lat; }
    public void setLon(double lon) { this.lon = lon; }
}
