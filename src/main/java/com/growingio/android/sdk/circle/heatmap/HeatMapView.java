/*
 * Draws a heat map overlay as child views, one tinted dot per heat spot. A 256-entry color table
 * is sampled from a blue-green-yellow-red gradient. One 150-pixel radial dot is drawn as a
 * template, and ensureBitmap makes a copy recolored through the table for each intensity percent,
 * cached by that percent. setData finds the largest count, which scales each spot's count into a
 * 0–100 percent. refreshViews copies the pending spots, creates or reattaches their views and
 * removes every overlay view that was not marked in that pass. The constructor starts renderTask
 * on a new thread and posts refreshTask through ThreadUtils.
 */
package com.growingio.android.sdk.circle.heatmap;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.circle.CircleBaseView;
import com.growingio.android.sdk.collection.AppState;
import com.growingio.android.sdk.models.HeatMapData;
import com.growingio.android.sdk.models.HeatMapItem;
import com.growingio.android.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HeatMapView extends CircleBaseView {
    private Bitmap dotBitmap;
    /**
     * One ARGB color per possible alpha value 0–255, filled by buildColorTable; applyAlpha indexes
     * it with a pixel's scaled alpha.
     */
    private int[] colorTable;
    /**
     * Keyed by intensity percent (normally 0–100); getCachedBitmap returns null for a percent not
     * yet passed to ensureBitmap.
     */
    private HashMap<Integer, Bitmap> bitmapCache;
    private final int bitmapSize = 150;
    /**
     * A radius and center of 75 inside a 150-pixel bitmap make the radial dot fill the whole
     * square.
     */
    private final int gradientRadius = 75;
    private final int gradientCenter = 75;
    private final int colorCount = 256;
    private final int maxPercent = 100;
    /**
     * Upper bound on a recolored pixel's alpha, so even the hottest spot stays partly see-through.
     */
    private final int maxAlpha = 200;
    private HeatMapData[] pointGroups;
    /**
     * Largest item count across all groups, recomputed on each setData and used as the 100%
     * reference.
     */
    private int maxCount;
    private Context context;
    /**
     * Written by setPoints and copied into visiblePoints at the start of each refreshViews pass.
     */
    private ArrayList<HeatSpot> pendingPoints;
    private ArrayList<HeatSpot> visiblePoints;
    private ArrayList<View> overlayViews;
    private Runnable renderTask;
    private final int refreshDelay = 15;
    Runnable refreshTask;

    @TargetApi(11)
    public HeatMapView(Context context) {
        super(context);
        this.pendingPoints = new ArrayList<>();
        this.visiblePoints = new ArrayList<>();
        this.bitmapCache = new HashMap<>();
        this.overlayViews = new ArrayList<>();
        this.renderTask = new HeatMapRenderTask(this);
        this.refreshTask = new HeatMapRefreshTask(this);
        this.init(context);
    }

    // Replaces each pixel's color with the heat color for its scaled alpha
    private Bitmap applyAlpha(Bitmap bitmap, float alphaScale) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Each pixel keeps its own alpha only as a lookup key. For example, alpha 255 with scale
        // 0.7 gives 178, so the pixel takes colorTable[178] with alpha 178. With scale 1.0 it
        // gives 255, so the color comes from the red end of the table while the alpha is capped at
        // 200.
        for(int index = 0; index < pixelCount; ++index) {
            int pixel = pixels[index];
            int alpha = pixel >> 24 & 255;
            int scaledAlpha = (int)(alpha * alphaScale);
            int newAlpha = scaledAlpha > this.maxAlpha ? this.maxAlpha : scaledAlpha;
            newAlpha <<= 24;
            int color = this.colorTable[scaledAlpha];
            // The low 24 bits of the table color are combined with the clamped alpha in the top
            // byte.
            pixels[index] = newAlpha | color & 16777215;
        }

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private int toPercent(int count) {
        // Integer math truncates: maxCount 40 and count 10 give 25, and count 1 of 3 gives 33.
        // With no data (maxCount 0) every spot is treated as 50.
        return this.maxCount == 0 ? 50 : count * this.maxPercent / this.maxCount;
    }

    private Bitmap getCachedBitmap(HeatSpot spot) {
        int percent = this.toPercent(spot.count);
        return this.bitmapCache.get(percent);
    }

    void ensureBitmap(int percent) {
        // Maps percent to a scale between 0.4 and 1.0, so even the weakest spot stays visible: 0
        // gives 0.4, 50 gives 0.7 and 100 gives 1.0. It needs dotBitmap and colorTable built
        // first, and builds each percent only once.
        float ratio = (float)percent / this.maxPercent;
        float alphaScale = 0.6F * ratio + 0.4F;
        if(!this.bitmapCache.containsKey(percent)) {
            Bitmap bitmap = Bitmap.createBitmap(this.dotBitmap);
            bitmap = this.applyAlpha(bitmap, alphaScale);
            this.bitmapCache.put(percent, bitmap);
        }

    }

    private void addOverlayView(View view) {
        this.overlayViews.add(view);
        this.addView(view);
    }

    private void removeOverlayView(View view) {
        this.overlayViews.remove(view);
        this.removeView(view);
    }

    private void init(Context context) {
        this.context = context;
        this.setBackgroundColor(855638016);
        (new Thread(this.renderTask)).start();
        ThreadUtils.postDelayed(this.refreshTask, this.refreshDelay);
    }

    final void buildColorTable() {
        int[] colors = new int[]{Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED};
        // Indices 0–64 clamp to blue and the gradient reaches red only at index 255, so low alphas
        // map to cool colors.
        float[] positions = new float[]{0.25F, 0.55F, 0.85F, 1.0F};
        Bitmap bitmap = Bitmap.createBitmap(this.colorCount, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, this.colorCount, 1.0F, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawLine(0.0F, 0.0F, this.colorCount, 1.0F, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        this.colorTable = new int[this.colorCount];
        bitmap.getPixels(this.colorTable, 0, this.colorCount, 0, 0, this.colorCount, 1);
    }

    final void buildDotBitmap() {
        // The dot is solid black out to 15% of the radius and then fades to transparent at the
        // edge. Only its alpha matters, because applyAlpha replaces the RGB.
        int[] colors = new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT};
        float[] positions = new float[]{0.0F, 0.15F, 1.0F};
        RadialGradient gradient = new RadialGradient(this.gradientCenter, this.gradientCenter, this.gradientRadius, colors, positions, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(gradient);
        RectF bounds = new RectF(0.0F, 0.0F, this.bitmapSize, this.bitmapSize);
        this.dotBitmap = Bitmap.createBitmap(this.bitmapSize, this.bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.dotBitmap);
        canvas.drawOval(bounds, paint);
    }

    final void refreshViews() {
        // Works on a snapshot so that setPoints can refill pendingPoints without changing this
        // pass.
        this.visiblePoints.clear();
        this.visiblePoints.addAll(this.pendingPoints);
        int size = this.visiblePoints.size();
        // Views tagged with this marker are kept, all others are removed below
        Object marker = new Object();

        for(int index = 0; index < size; ++index) {
            HeatSpot spot = this.visiblePoints.get(index);
            // A spot gets a view only once a bitmap is cached for its percent. Until then it is
            // skipped and retried on a later pass.
            if(spot.view == null) {
                Bitmap bitmap = this.getCachedBitmap(spot);
                if(bitmap != null) {
                    spot.createView(this.context, bitmap);
                    this.addOverlayView(spot.view);
                }
            }

            // Reattaches views that an earlier pass removed from the layout.
            if(spot.view != null && spot.view.getParent() == null) {
                this.addOverlayView(spot.view);
            }

            // Only shown spots are laid out and marked. A hidden spot's view is removed below but
            // kept on the spot, so it is reattached once shouldShow becomes true again.
            if(spot.view != null && spot.shouldShow()) {
                spot.updateLayout();
                spot.view.setTag(84159249, marker);
            }
        }

        int overlayCount = this.overlayViews.size();

        View view;
        for(int index = 0; index < overlayCount; ++index) {
            view = this.overlayViews.get(index);
            // Each removal shifts later views down one slot. Stepping index and overlayCount back
            // makes the next iteration look at the view that moved into the freed slot.
            if(view.getTag(84159249) != marker) {
                this.removeOverlayView(view);
                --index;
                --overlayCount;
            }
        }
    }

    private void computeMaxCount() {
        // Scans every item in every group; pointGroups must already be set, as setData does before
        // calling this.
        this.maxCount = 0;
        int groupCount = this.pointGroups.length;

        for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            HeatMapData group = this.pointGroups[groupIndex];
            HeatMapItem[] items = group.getItems();
            int itemCount = items.length;

            for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
                HeatMapItem item = items[itemIndex];
                int count = item.getCount();
                if(count > this.maxCount) {
                    this.maxCount = count;
                }
            }
        }

    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    public void setPoints(ArrayList<HeatSpot> points) {
        this.pendingPoints.clear();
        this.pendingPoints.addAll(points);
    }

    public void setData(HeatMapData[] groups) {
        this.pointGroups = groups;
        this.computeMaxCount();
        // An empty array still resets maxCount to 0, so toPercent then treats every spot as 50,
        // and a toast tells the user the page has no heat data.
        if(groups.length == 0) {
            Context appContext = AppState.getInstance().getContext();
            Toast.makeText(appContext, "当前页面尚无热图数据", Toast.LENGTH_SHORT).show();
        }

    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void clearData() {
        // maxCount is left as it was. The next refreshViews copies an empty list, marks nothing,
        // and so removes all overlay views.
        this.pointGroups = new HeatMapData[0];
        this.pendingPoints.clear();
    }
}
