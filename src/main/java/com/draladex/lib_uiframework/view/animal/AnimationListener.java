/*
 * Holds animation callback interfaces: per-frame updates with the view and its current value, plus
 * start and stop notices. The class cannot be instantiated.
 */
package com.draladex.lib_uiframework.view.animal;

import android.view.View;

/**
 * Description：动画回调函数
 */

public class AnimationListener {

    private AnimationListener() {
    }

    public interface Update<V extends View> {
        void update(V view, float value);
    }

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
