package com.baidu.location;

/**
 * Stand-in for Baidu's position (see LocationClient): the position of the setting, reported as
 * a GPS fix.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;

    private final double latitude;
    private final double longitude;
    private final String coorType;

    BDLocation(double latitude, double longitude, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 0 here; Baidu gives the fix's accuracy radius in meters.
     */
    public float getRadius() {
        return 0f;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }
}
