/*
 * An ImageView subclass that adds no behaviour of its own and only passes the layout-inflation
 * constructor up to ImageView.
 */
package com.draladex.wasee.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The refresh header of the video lists (swipe_refresh_header): its animal shows above the list
 * while it refreshes.
 */
public class AnimalRefreshHeaderView extends ImageView {

    /**
     * This is the only constructor, the two-argument one used when inflating from layout XML, so
     * code cannot build the view from a Context alone.
     */
    public AnimalRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
