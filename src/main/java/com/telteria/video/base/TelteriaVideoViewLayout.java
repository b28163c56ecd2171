/*
 * Lays out its children inside a sub-rectangle given as percentages of its own size. setPosition
 * stores the x, y, width and height percentages. onMeasure caps each visible child at its
 * percentage share of the available space, and onLayout centers each visible child in that
 * rectangle, so all children overlap at the same spot. The defaults cover the full area.
 */
package com.telteria.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TelteriaVideoViewLayout extends ViewGroup {
    private int offsetXPercent = 0;
    private int offsetYPercent = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    public TelteriaVideoViewLayout(Context context) {
        super(context);
    }

    public TelteriaVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelteriaVideoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values are percents: for example, 25, 25, 50, 50 gives a centered rectangle of half the
     * width and height. The change shows on the next measure and layout pass, because this method
     * does not request one.
     */
    public void setPosition(int x, int y, int w, int h) {
        this.offsetXPercent = x;
        this.offsetYPercent = y;
        this.widthPercent = w;
        this.heightPercent = h;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        final int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // AT_MOST lets a child be smaller than its share; for example, 1080 wide at 50% gives each
        // child at most 540.
        final int forceUniformWidth = MeasureSpec.makeMeasureSpec(
                width * widthPercent / 100, MeasureSpec.AT_MOST);
        final int forceUniformHeight = MeasureSpec.makeMeasureSpec(
                height * heightPercent / 100, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(forceUniformWidth, forceUniformHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;

        final int displayWidth = width * widthPercent / 100;
        final int displayHeight = height * heightPercent / 100;

        // Children are placed in this layout's own coordinates, whatever its place in its parent.
        int displayLeft = width * offsetXPercent / 100;
        int displayTop = height * offsetYPercent / 100;

        for (int i = 0; i < getChildCount(); ++ i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Example: width 1080, offset 25% and width 50% give displayLeft 270 and
                // displayWidth 540, so a child 400 wide gets childLeft 270 + (540 - 400) / 2 =
                // 340.
                int childLeft = displayLeft + (displayWidth - childWidth) / 2;
                int childTop = displayTop + (displayHeight - childHeight) / 2;

                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }

}
