/*
 * Gives RecyclerView items a fixed 30-pixel gap, either below only or on the left, right and
 * bottom, depending on the item and the flags.
 */
package doll.leba.com.doll.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private boolean includeTopEdge = false;
    private int layoutMode = 0;

    public ItemSpacingDecoration() {
        includeTopEdge = false;
    }

    public ItemSpacingDecoration(boolean includeTopEdge) {
        this.includeTopEdge = includeTopEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = 30;
        // getChildAdapterPosition gives the adapter index, so 0 is the first data item; with
        // includeTopEdge set, that item gets only a bottom gap.
        if ((parent.getChildAdapterPosition(view) == 0 && includeTopEdge) ||
                layoutMode == 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(size, 0, size, size);
        }
    }
}
