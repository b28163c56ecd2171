/*
 * Pairs a target view with a count and, once createView runs, with an ImageView overlay.
 * shouldShow and updateLayout read the target afresh on every call, so the owner can call them on
 * each refresh. updateLayout needs the overlay already added to a parent with layout params.
 */
package com.growingio.android.sdk.circle.heatmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One spot of the heat map: the view of the screen it marks and its count. HeatMapView gives it
 * the coloured dot for its share of the highest count and keeps it laid over that view.
 */
public class HeatSpot {
    int count;
    View view;
    private final View target;

    public HeatSpot(View target, int count) {
        this.target = target;
        this.count = count;
    }

    void createView(Context context, Bitmap bitmap) {
        // FIT_XY stretches the dot bitmap to whatever size the overlay gets, so one bitmap per
        // level fits targets of any size.
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        view = image;
    }

    /** Whether the marked view is on the screen now. */
    boolean shouldShow() {
        // isShown is true only when the view and all its ancestors are visible and attached.
        // getGlobalVisibleRect is false when no part of it is on screen, for example when it is
        // scrolled out.
        return target.isShown() && target.getGlobalVisibleRect(new Rect());
    }

    /** Covers the marked view where it is now. */
    void updateLayout() {
        int[] targetAt = new int[2];
        int[] parentAt = new int[2];
        target.getLocationOnScreen(targetAt);
        ((View) view.getParent()).getLocationOnScreen(parentAt);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params are reset only when the size differs, so an unchanged spot asks for no new
        // layout on each refresh.
        if (params.width != target.getWidth() || params.height != target.getHeight()) {
            params.width = target.getWidth();
            params.height = target.getHeight();
            view.setLayoutParams(params);
        }
        view.setX(targetAt[0] - parentAt[0]);
        view.setY(targetAt[1] - parentAt[1]);
    }
}
