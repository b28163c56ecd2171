/*
 * Stand-in for the live-stream player SDK (com.pili.pldroid.player), which is not served: the
 * texture-backed player view, the same plain stand-in as PLVideoView.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PLVideoTextureView extends PLVideoView {

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
