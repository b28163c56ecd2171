/*
 * Checks that HeatMapView draws a spot over each view in its points, coloured by the item's count.
 * Two 100×60 boxes and the heat map fill a white FrameLayout. The data and HeatSpot list are set,
 * and the main looper is driven until the map has added one child per spot. The whole root is then
 * drawn into a bitmap so each box's centre can be sampled.
 */
package com.growingio.android.sdk.circle.heatmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.draladex.wasee.AppTestBase;
import com.growingio.android.sdk.models.HeatMapData;
import com.growingio.android.sdk.models.HeatMapItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeatMapViewTest extends AppTestBase {

    /**
     * Adds a 100×60 view at the given margins, so its centre is at (left + 50, top + 30).
     */
    private static View box(FrameLayout root, int left, int top) {
        View view = new View(root.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 60);
        params.leftMargin = left;
        params.topMargin = top;
        root.addView(view, params);
        return view;
    }

    @Test
    public void drawsASpotInTheHeatColourOfEachItemOverItsView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        View hot = box(root, 20, 40);
        View cold = box(root, 160, 200);
        HeatMapView heatMap = new HeatMapView(activity);
        root.addView(heatMap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);

        // Counts of 90 and 10 give one hot item and one cold item.
        HeatMapData data = new HeatMapData(new HeatMapItem(90), new HeatMapItem(10));
        heatMap.setData(new HeatMapData[]{data});
        ArrayList<HeatSpot> spots = new ArrayList<>();
        spots.add(new HeatSpot(hot, data.getItems()[0].getCount()));
        spots.add(new HeatSpot(cold, data.getItems()[1].getCount()));
        heatMap.setPoints(spots);
        // Spots appear asynchronously. Each round sleeps 20 ms of real time and advances the main
        // looper 15 ms, for at most 200 rounds, until both children exist.
        for (int i = 0; i < 200 && heatMap.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
        // A further 50 ms lets work posted after the children were added run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, heatMap.getChildCount());

        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The hot box at (20, 40) has its centre at (70, 70); the cold box at (160, 200) has its
        // centre at (210, 230).
        int hotCentre = screen.getPixel(20 + 50, 40 + 30);
        int coldCentre = screen.getPixel(160 + 50, 200 + 30);
        // The pixel's hex value is the failure message. The hot spot must be reddish: red above
        // 150 and blue below 100.
        assertTrue(Integer.toHexString(hotCentre), Color.red(hotCentre) > 150 && Color.blue(hotCentre) < 100);
        // The cold spot must be greener: green beats red by more than 50.
        assertTrue(Integer.toHexString(coldCentre), Color.green(coldCentre) > Color.red(coldCentre) + 50);
    }
}
