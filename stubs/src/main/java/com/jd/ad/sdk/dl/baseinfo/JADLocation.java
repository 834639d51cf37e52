// Stand-in for the JD ad SDK (JADYun) location value handed to it by the privacy controller.
package com.jd.ad.sdk.dl.baseinfo;

public class JADLocation {
    private final double latitude;
    private final double longitude;
    private final double altitude;

    public JADLocation(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
