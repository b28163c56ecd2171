/*
 * Subclasses RecyclerView only to halve fling velocity before it reaches the normal fling
 * handling; the three constructors forward unchanged for use from code and XML.
 */
package com.draladex.lib_uiframework.view.recyclergallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose flings run slower, so a gallery moves about one card per swipe.
 */
public class SpeedRecyclerView extends RecyclerView {

    private static final float FLING_SCALE = 0.5f;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The cast truncates toward zero, e.g. 1501 px/s becomes 750. RecyclerView ignores a
        // velocity below its minimum fling velocity, so halving can turn a slow fling into none.
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
