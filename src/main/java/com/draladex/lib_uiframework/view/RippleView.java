/*
 * onTouchEvent records where the finger went down. performClick then starts an animator that grows
 * radius from zero, redrawing each frame. dispatchDraw paints a translucent circle over the
 * children while radius is positive. When the animation ends, the circle is cleared and the
 * listener is told.
 */
package com.draladex.lib_uiframework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A container that answers a click with a ripple spreading from the touch point over its
 * children, and reports the click once the ripple has finished.
 */
public class RippleView extends RelativeLayout {

    /**
     * Length of the ripple, in milliseconds.
     */
    private static final int DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;
    private OnRippleCompleteListener onRippleCompleteListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Translucent black, so the children stay visible under the ripple.
        paint.setColor(0x33000000);
        setWillNotDraw(false);
        // Clickable, so the layout receives taps and performClick runs even when no click listener
        // is set.
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down position is kept, so the ripple starts where the touch began even if
            // the finger moved before lifting.
            centerX = event.getX();
            centerY = event.getY();
        }
        // super handles the tap and calls performClick on release.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The ordinary click listener fires at once; only onRippleCompleteListener waits for the
        // ripple.
        boolean handled = super.performClick();
        // Ends at the diagonal, the longest distance inside the view, so the circle covers the
        // whole view from any start point; a 300 by 400 view gives 500. A click with no touch
        // starts from the last down position, or from 0, 0 before any touch.
        ValueAnimator ripple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        ripple.setDuration(DURATION);
        ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A Float, because the animator was built with ofFloat.
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ripple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set back to 0 so dispatchDraw stops painting the circle.
                radius = 0;
                invalidate();
                // Each click starts its own animator, so two quick clicks give two completion
                // calls.
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        ripple.start();
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the circle lies over them.
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
