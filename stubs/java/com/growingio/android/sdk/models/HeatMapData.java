package com.growingio.android.sdk.models;

/**
 * Stand-in for the analytics SDK's heat-map data of one page element (the SDK is not served):
 * the items counted on it.
 */
public class HeatMapData {

    private final HeatMapItem[] items;

    public HeatMapData(HeatMapItem... items) {
        this.items = items;
    }

    public HeatMapItem[] getItems() {
        return items;
    }
}
