/*
 * Draws a solid-color bar under each visible RecyclerView row and reserves room for it below every
 * item. The constructor picks the color and the bar height. getItemOffsets adds a gap of that
 * height under each item at layout time. onDraw then paints the shared divider drawable into each
 * gap before the rows themselves are drawn.
 */
package doll.leba.com.doll.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import doll.leba.com.doll.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    /**
     * Height in pixels of both the reserved gap and the painted bar; the one-argument constructor
     * keeps this default of 1.
     */
    private int dividerHeight = 1;

    public DividerItemDecoration(Context context, int colorResId, int dividerHeight) {
        divider = new ColorDrawable(context.getResources().getColor(colorResId));
        this.dividerHeight = dividerHeight;
    }

    public DividerItemDecoration(Context context) {
        divider = new ColorDrawable(context.getResources().getColor(R.color.divider));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar starts below the child's bottom margin; with bottom 200, margin 0 and height
            // 1 it covers y 200 up to 201.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;

            // One drawable is reused for every row, so its bounds must be reset before each draw.
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, gets dividerHeight pixels below it and nothing on its
        // other sides.
        outRect.set(0, 0, 0, dividerHeight);
    }
}
