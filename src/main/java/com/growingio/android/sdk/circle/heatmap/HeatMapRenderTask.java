/*
 * Runs the heat map's image preparation in a fixed order: the colour table first, then the dot,
 * then the per-percentage images.
 */
package com.growingio.android.sdk.circle.heatmap;

/**
 * Runs on its own thread when a HeatMapView is made: draws the colour table and the dot, then
 * the dot for every percentage of the highest count.
 */
class HeatMapRenderTask implements Runnable {
    private final HeatMapView heatMapView;

    HeatMapRenderTask(HeatMapView heatMapView) {
        this.heatMapView = heatMapView;
    }

    @Override
    public void run() {
        heatMapView.buildColorTable();
        heatMapView.buildDotBitmap();
        // The bounds are inclusive, so there are 101 levels, from 0 up to 100 for the spot with
        // the highest count.
        for (int percent = 0; percent <= 100; percent++) {
            heatMapView.ensureBitmap(percent);
        }
    }
}
