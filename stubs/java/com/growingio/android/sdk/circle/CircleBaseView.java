package com.growingio.android.sdk.circle;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the analytics SDK's overlay base view (the SDK is not served): a plain layout
 * that the caller places over its screen; children are positioned by their x and y.
 */
public class CircleBaseView extends FrameLayout {

    public CircleBaseView(Context context) {
        super(context);
    }
}
