package com.norrinix.loader;

public class ReaperLocation {
    private final double latitude;
    private final double longitude;

    public ReaperLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
