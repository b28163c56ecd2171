/*
 * A self-rescheduling Runnable: each run refreshes the view's spots, then posts the view's
 * refreshTask again.
 */
package com.growingio.android.sdk.circle.heatmap;

import com.growingio.android.sdk.utils.ThreadUtils;

/**
 * Keeps the spots of a HeatMapView over their views: refreshes them on the main thread every
 * 15 ms.
 */
class HeatMapRefreshTask implements Runnable {
    private final HeatMapView heatMapView;

    HeatMapRefreshTask(HeatMapView heatMapView) {
        this.heatMapView = heatMapView;
    }

    @Override
    public void run() {
        heatMapView.refreshViews();
        // Reposts the view's refreshTask field rather than this object, so the view decides what
        // runs next.
        ThreadUtils.postDelayed(heatMapView.refreshTask, 15L);
    }
}
