package com.growingio.android.sdk.models;

/**
 * Stand-in for the analytics SDK's heat-map item (the SDK is not served): how often it was
 * clicked.
 */
public class HeatMapItem {

    private final int count;

    public HeatMapItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
